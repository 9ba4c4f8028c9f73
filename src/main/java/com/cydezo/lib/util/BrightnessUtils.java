package com.cydezo.lib.util;

import android.app.Activity;
import android.provider.Settings;

/**
 * The screen's brightness.
 */
public class BrightnessUtils {
    /** The system's brightness, 0 to 255. */
    public static int getScreenBrightness(Activity activity) {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }
}
