package com.fennevel.live.bizpush.common.util;

import android.os.Build;

/**
 * Which vendor ROM the device runs: Xiaomi's MIUI and Meizu's Flyme push through their own channels.
 */
public class RomUtil {

    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }
}
