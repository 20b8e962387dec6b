/*
 * Base for API requests that add fixed app identifiers and a signature to their parameters before
 * posting. They also turn business codes other than 200 into a logout, a token refresh or an error
 * report. sign puts appid, game_id and promote_id into the map, builds a string of all entries
 * sorted by key, and stores its signature under "sign". execute and send both go through sign
 * before the parent class posts. ApiRequest's listener calls dispatchResponse for each parsed body
 * whose code is not 200. dispatchResponse reports through the shared LoginManager callbacks or
 * through this request's callback.
 */
package app.net.api;

import app.game.sdk.feature.account.RefreshTokenRequest;
import app.login.LoginManager;
import app.net.http.ApiRequest;
import app.game.sdk.session.SessionStore;
import app.login.storage.LoginPrefs;
import app.thirdparty.common.util.ToastUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xqhy.gamesdk.R;
import com.xqhy.gamesdk.callback.ILogoutCallback;
import com.xqhy.gamesdk.network.bean.ResponseBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

public abstract class SignedRequest<T> extends ApiRequest {
    /**
     * This is built while the object is being constructed, before subclass fields are assigned, so
     * a createTypeRef override must not read its own instance fields.
     */
    public final TypeReference<ResponseBean<T>> typeRef = createTypeRef();
    /**
     * Because this is the constant true, ApiRequest never hands the raw body string to onSuccess.
     */
    public final boolean parseBody = true;
    /**
     * Set by the caller before send or execute. While it is null, every result and error is
     * dropped.
     */
    public ResponseCallback callback;

    public abstract TypeReference<ResponseBean<T>> createTypeRef();

    public static abstract class ResponseCallback<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(ResponseBean error);
    }

    /**
     * Handles non-200 business codes. Codes 50001 to 50006 clear session and prefs only when a
     * logout callback is registered, then tell that callback; the caller's callback hears
     * nothing.
     */
    public final void dispatchResponse(ResponseBean resp) {
        switch (resp.getCode()) {
            case 50001:
            case 50002:
            case 50003:
            case 50004:
            case 50005:
            case 50006:
                ILogoutCallback logout = LoginManager.logoutCallback;
                if (null != logout) {
                    SessionStore.clearSession();
                    LoginPrefs.INSTANCE.clear();
                    logout.logout();
                }
                break;

            case 50007:
                // token expired: refresh it, and fail the current request
                SignedRequest refreshRequest = new RefreshTokenRequest();
                // The refresh result goes to AuthResultHandler, which either saves the new token
                // or logs out. The current request is reported as failed and is not sent again
                // here.
                refreshRequest.callback = new AuthResultHandler(this);
                refreshRequest.send();

                if (null != callback) {
                    // Code -1 with the request_defeat text matches what RetrofitManager reports
                    // for a network failure.
                    ResponseBean<T> error = new ResponseBean<>();
                    error.setCode(-1);
                    error.setMsg(LoginManager.getContext().getResources().getString(R.string.request_defeat));

                    callback.onError(error);
                }
                break;

            // Every other code, negative ones included, reaches the caller's onError with the bean
            // as it was parsed.
            default:
                if (null != callback) {
                    callback.onError(resp);
                }
                break;
        }
    }

    /**
     * Changes and returns the given map. A null map is replaced by a new one, so send can sign the
     * fixed identifiers alone.
     */
    public final Map<String, Object> sign(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }

        // These three keys overwrite any caller values of the same names and are part of the
        // signed string.
        params.put("appid", AppConfig.appId);
        params.put("game_id", AppConfig.gameId);
        params.put("promote_id", AppConfig.promoteId);

        String signStr = null;
        ArrayList<String> listKeys = new ArrayList<>();
        if (!params.isEmpty()) {
            TreeSet<String> setKeys = new TreeSet<>();
            setKeys.addAll(params.keySet());
            listKeys.addAll(setKeys);
            Collections.sort(listKeys);

            LinkedHashMap<String, Object> sortParams = new LinkedHashMap<>();
            for (String k : listKeys) {
                sortParams.put(k, params.get(k));
            }

            // LinkedHashMap.toString keeps insertion order and gives {k1=v1, k2=v2}, with the keys
            // in ascending string order.
            signStr = sortParams.toString();
        }
        // The map always holds the three identifiers here, so signStr is set. For example,
        // {appid=1, game_id=2, promote_id=3} becomes appid=1&game_id=2&promote_id=3.
        signStr = signStr.replace(", ", "&").replace("{","").replace("}","");
        try {
            // If signing throws, the stack trace is printed and the map goes out without a sign
            // entry.
            String signFinal = ToastUtils.sign(signStr, AppConfig.secret);
            params.put("sign", signFinal);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    @Override
    public void execute(Map<String, Object> params) {
        // The map is signed in place before the parent serialises and posts it.
        super.execute(sign(params));
    }

    /**
     * The parameters sent are only the three identifiers plus sign.
     */
    public void send() {
        super.execute(sign(null));
    }
}
