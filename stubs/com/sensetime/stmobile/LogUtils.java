// Stand-in for SenseTime's log helper: writes to Android's log.
package com.sensetime.stmobile;

import android.util.Log;

public class LogUtils {
    public static void i(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
