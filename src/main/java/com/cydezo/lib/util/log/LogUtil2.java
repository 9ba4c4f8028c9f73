package com.cydezo.lib.util.log;

import android.util.Log;

/**
 * The app's log helper.
 */
public class LogUtil2 {

    /**
     * Logs msg, formatted with args when there are any, at debug level.
     */
    public static void log(String tag, String msg, Object... args) {
        Log.d(tag, args == null || args.length == 0 ? msg : String.format(msg, args));
    }
}
