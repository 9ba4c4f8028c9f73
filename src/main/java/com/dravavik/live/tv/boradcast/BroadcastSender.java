package com.dravavik.live.tv.boradcast;

import android.content.Intent;

import com.cydezo.biz.core.base.BaseApplication;

/**
 * Tells the app's screens of a change, by a broadcast within the app.
 */
public class BroadcastSender {
    public static void send(String action) {
        BaseApplication.getContext().sendBroadcast(new Intent(action).setPackage(BaseApplication.getContext().getPackageName()));
    }
}
