package com.cydezo.module.live_room.util;

import android.app.Activity;

/**
 * The system bars behind a room's landscape menu: shown with the menu.
 */
public class SystemUiUtil {
    public static void updateSystemUi(Activity activity, boolean fullScreen, boolean menuShown) {
        ScreenModeUtil.applyScreenMode(activity, fullScreen, !menuShown);
    }
}
