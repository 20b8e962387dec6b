package app.net.api;

/**
 * The game's identity, set by LoginManager.init and posted, signed, with every request.
 */
public class AppConfig {
    /**
     * Null until LoginManager.init sets them.
     */
    public static String appId;
    public static String gameId;
    public static String promoteId;
    public static String secret;
}
