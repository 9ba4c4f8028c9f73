// Stand-in for the NIM UIKit's preferences: the IM login kept in the "nim" store.
package com.netease.nim.uikit;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NimPreferences {
    public static LoginInfo getLoginInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("nim", Context.MODE_PRIVATE);
        String account = prefs.getString("account", null);
        return account == null ? null : new LoginInfo(account, prefs.getString("token", ""));
    }

    public static void saveLoginInfo(Context context, LoginInfo info) {
        context.getSharedPreferences("nim", Context.MODE_PRIVATE).edit()
                .putString("account", info.getAccount()).putString("token", info.getToken()).apply();
    }
}
