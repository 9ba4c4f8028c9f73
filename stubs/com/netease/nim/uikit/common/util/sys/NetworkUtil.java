// Stand-in for the Netease NIM UIKit's network helper (the UIKit is not served): asks Android's ConnectivityManager.
package com.netease.nim.uikit.common.util.sys;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    @SuppressWarnings("deprecation")
    public static boolean isNetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
