package app.game.sdk.feature.account;

import app.net.api.SignedRequest;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xqhy.gamesdk.login.bean.LoginBean;
import com.xqhy.gamesdk.network.bean.ResponseBean;

/**
 * Trades the expired X-Token (sent in the header) for a new uid and token.
 */
public class RefreshTokenRequest extends SignedRequest<LoginBean> {
    @Override
    public TypeReference<ResponseBean<LoginBean>> createTypeRef() {
        // The anonymous subclass keeps LoginBean in the type, so Jackson builds data as a
        // LoginBean rather than a map.
        return new TypeReference<ResponseBean<LoginBean>>() {
        };
    }

    @Override
    public String getBaseUrl() {
        return "user/refreshToken";
    }
}
