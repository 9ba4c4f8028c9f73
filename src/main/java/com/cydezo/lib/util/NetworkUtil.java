/*
 * Reports connectivity from the active network's NetworkInfo, read through the application
 * context's connectivity service; both checks repeat the same lookup and differ only in the Wi-Fi
 * type test.
 */
package com.cydezo.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cydezo.biz.core.base.BaseApplication;

/**
 * Whether the device is online.
 */
public class NetworkUtil {
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and no active network both give null, which the next line turns into
        // false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the device is online through Wi-Fi. */
    @SuppressWarnings("deprecation")
    public static boolean isWifi() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Any connected network of another type, such as mobile data, gives false here.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
