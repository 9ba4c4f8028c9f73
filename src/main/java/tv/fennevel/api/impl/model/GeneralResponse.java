package tv.fennevel.api.impl.model;

/**
 * The server's reply: a code (0 is success), a message and the data.
 */
public class GeneralResponse<T> {
    public int code;
    public String message;
    public T data;

    public T getData() {
        return data;
    }
}
