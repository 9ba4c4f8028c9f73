package com.live.stream.utils;

import android.util.Log;

/**
 * The stream module's log.
 */
public class Logs {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
