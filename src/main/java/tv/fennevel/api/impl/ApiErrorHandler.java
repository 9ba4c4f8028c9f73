package tv.fennevel.api.impl;

import com.cydezo.lib.util.ToastUtil;

/**
 * Tells the user that a call failed: the server's message, or that the network failed.
 */
public class ApiErrorHandler {
    public static void handle(Throwable e) {
        ToastUtil.show(e instanceof ApiException ? e.getMessage() : "网络不给力，请稍后再试");
    }
}
