package app.game.sdk.session;

import app.net.http.RetrofitManager;

/**
 * The in-memory session: the headers every request carries.
 */
public class SessionStore {
    public static void clearSession() {
        // Empties the shared header map, so later requests go out without X-Token.
        RetrofitManager.interceptor.headers.clear();
    }
}
