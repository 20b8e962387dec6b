/*
 * Tells the game how a login ended: the account, or a code and a message.
 */
package com.xqhy.gamesdk.callback;

import com.xqhy.gamesdk.login.bean.LoginBean;

/**
 * The game's login listener.
 */
public interface ILoginCallback {
    void loginSuccess(LoginBean data);

    void loginDefeat(int code, String msg);
}
