package com.cydezo.lib.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work later on the main thread.
 */
public class DelayUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /** Runs the work on a background thread. */
    public static void runInBackground(Runnable runnable) {
        new Thread(runnable, "DelayUtil").start();
    }

    public static void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
