/*
 * Receives the Umeng push SDK's result for enabling push and writes it, with any failure's code
 * and message, to the "push" log.
 */
package com.dravavik.live.tv.push;

import com.cydezo.lib.util.log.LogUtil;
import com.umeng.message.IUmengCallback;

/**
 * Logs the outcome of turning push on.
 */
public class PushRegisterCallback implements IUmengCallback {
    @Override
    public void onSuccess() {
        LogUtil.log("push", "enabled");
    }

    @Override
    public void onFailure(String code, String message) {
        LogUtil.log("push", "enable failed: " + code + " " + message);
    }
}
