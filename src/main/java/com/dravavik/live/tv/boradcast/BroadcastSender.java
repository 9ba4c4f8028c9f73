package com.dravavik.live.tv.boradcast;

import android.content.Intent;

import com.cydezo.biz.core.base.BaseApplication;

/**
 * Sends the app's own broadcasts, which reach the receivers registered for their action in this app.
 */
public class BroadcastSender {
    public static void send(String action) {
        BaseApplication.getContext().sendBroadcast(new Intent(action).setPackage(BaseApplication.getContext().getPackageName()));
    }
}
