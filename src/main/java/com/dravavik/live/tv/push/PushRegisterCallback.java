package com.dravavik.live.tv.push;

import com.cydezo.lib.util.log.LogUtil2;
import com.umeng.message.IUmengCallback;

/**
 * Logs the outcome of turning push on.
 */
public class PushRegisterCallback implements IUmengCallback {
    @Override
    public void onSuccess() {
        LogUtil2.log("push", "enabled");
    }

    @Override
    public void onFailure(String code, String message) {
        LogUtil2.log("push", "enable failed: " + code + " " + message);
    }
}
