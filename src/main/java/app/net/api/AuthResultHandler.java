/*
 * Handles the reply to a token refresh. On error it wipes stored login data and the session, then
 * tells the registered logout callback. On success it stores the new uid and token and passes the
 * new login data to the registered refresh callback.
 */
package app.net.api;

import app.login.LoginManager;
import app.game.sdk.session.SessionStore;
import app.login.storage.LoginPrefs;

import com.xqhy.gamesdk.callback.ILogoutCallback;
import com.xqhy.gamesdk.callback.RefreshTokenCallback;
import com.xqhy.gamesdk.login.bean.LoginBean;
import com.xqhy.gamesdk.network.bean.ResponseBean;

public class AuthResultHandler extends SignedRequest.ResponseCallback<ResponseBean<LoginBean>> {
    public AuthResultHandler(SignedRequest request) {

    }

    @Override
    public void onError(ResponseBean error) {
        LoginPrefs.INSTANCE.clear();
        SessionStore.clearSession();

        ILogoutCallback logout = LoginManager.logoutCallback;
        if (null != logout) {
            logout.logout();
        }
    }

    @Override
    public void onSuccess(ResponseBean<LoginBean> resp) {
        LoginPrefs prefs = LoginPrefs.INSTANCE;
        // Username and phone are read back from the prefs, so saveLogin keeps them while it
        // replaces only the uid and token.
        prefs.saveLogin(resp.getData().getUid(), resp.getData().getToken(),
                prefs.getUsername(), prefs.getPhone());

        RefreshTokenCallback callback = LoginManager.refreshTokenCallback;
        if (null != callback) {
            callback.refreshCallback(resp.getData());
        }
    }
}
