package com.xqhy.gamesdk.callback;

/**
 * Tells the game that the account was logged out.
 */
public interface ILogoutCallback {
    /**
     * Called after the stored login is cleared, so the prefs are already empty here.
     */
    void logout();
}
