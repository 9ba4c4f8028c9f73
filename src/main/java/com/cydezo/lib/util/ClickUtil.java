package com.cydezo.lib.util;

import android.os.SystemClock;

/**
 * Tells a second tap that came too soon after the last one.
 */
public class ClickUtil {
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        return isFastClick(MIN_INTERVAL_MS);
    }

    /** Whether this tap came within intervalMs of the last one. */
    public static boolean isFastClick(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < intervalMs;
        lastClickTime = now;
        return fast;
    }
}
