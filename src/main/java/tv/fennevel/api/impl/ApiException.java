package tv.fennevel.api.impl;

/**
 * The server answered a call with an error code; the message is the server's.
 */
public class ApiException extends RuntimeException {
    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
