package tv.fennevel.api.impl.model;

/**
 * The udata service's reply: the configured values asked for.
 */
public class GeneralUdataResponse<T> {
    public int code;
    public String message;
    public T data;

    public T getData() {
        return data;
    }
}
