package tv.fennevel.api.impl.model;

/**
 * One value of a udata reply: its data, with the fingerprint of its version.
 */
public class BaseResponse<T> {
    public String fingerprint;
    public T data;

    public T getData() {
        return data;
    }
}
