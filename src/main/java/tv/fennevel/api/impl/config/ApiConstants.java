package tv.fennevel.api.impl.config;

/**
 * Constants of the app's API.
 */
public class ApiConstants {
    /** The chat groups (socket hosts) used while the server configures none: a JSON list. */
    public static final String DEFAULT_CHAT_GROUPS = "[\"127.0.0.1\"]";
}
