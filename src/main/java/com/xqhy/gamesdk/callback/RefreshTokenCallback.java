package com.xqhy.gamesdk.callback;

import com.xqhy.gamesdk.login.bean.LoginBean;

/**
 * Tells the game the uid and token that a token refresh brought.
 */
public interface RefreshTokenCallback {
    /**
     * data carries both the uid and the new token from the refresh reply.
     */
    void refreshCallback(LoginBean data);
}
