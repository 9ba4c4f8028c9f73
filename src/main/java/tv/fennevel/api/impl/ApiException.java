package tv.fennevel.api.impl;

/**
 * The server refused a call: its code (not 0) and its message.
 */
public class ApiException extends RuntimeException {
    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
