package com.cydezo.biz.core.report;

import android.util.Log;

/**
 * Reports errors the app caught and went on from.
 */
public class ErrorReporter {
    private static final String TAG = "ErrorReporter";
    private static final ErrorReporter instance = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void report(Throwable throwable) {
        Log.e(TAG, "caught", throwable);
    }

    /** An error with its code, what the app was doing and where. */
    public void report(int code, String what, String where) {
        Log.e(TAG, code + " " + what + ": " + where);
    }

    public void report(int code, String what, String where, Throwable throwable) {
        Log.e(TAG, code + " " + what + ": " + where, throwable);
    }
}
