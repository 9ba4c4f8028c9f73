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
}
