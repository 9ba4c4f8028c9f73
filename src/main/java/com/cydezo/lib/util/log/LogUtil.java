/*
 * Thin wrappers over android.util.Log: most take the caller's tag, while the throwable-only,
 * message-and-throwable and print helpers use the class's fixed tag. Object messages go through
 * String.valueOf, so null logs as "null".
 */
package com.cydezo.lib.util.log;

import android.util.Log;

/**
 * The app's log helper.
 */
public class LogUtil {
    private static final String TAG = "LogUtil2";

    /**
     * Logs msg, formatted with args when there are any, at debug level.
     */
    public static void log(String tag, String msg, Object... args) {
        // Formats only when arguments came; a null or empty array logs msg as it is, so its
        // percent signs aren't parsed. A plain log(tag, msg) call picks the Object overload
        // instead, since Java prefers non-varargs matches.
        Log.d(tag, args == null || args.length == 0 ? msg : String.format(msg, args));
    }

    public static void log(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

    public static void logMessage(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logException(Throwable throwable) {
        // Logs just the stack trace, with no message, at warning level.
        Log.w(TAG, throwable);
    }

    public static void logError(Throwable throwable) {
        Log.e(TAG, "error", throwable);
    }

    public static void logf(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String msg, Throwable throwable) {
        Log.e(TAG, msg, throwable);
    }

    public static void print(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
