package com.cydezo.lib.util;

import android.os.SystemClock;

/**
 * Tells a second tap that came too soon after the last one.
 */
public class ClickUtil {
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS;
        lastClickTime = now;
        return fast;
    }
}
