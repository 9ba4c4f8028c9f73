package com.cydezo.module.live_room.util;

import com.cydezo.lib.util.PreferenceHelper;

/**
 * The user's choice to hide other users' gifts in rooms.
 */
public class GiftShieldUtil {
    private static final String KEY = "gift_shield";

    public static boolean isGiftShielded() {
        return PreferenceHelper.getDefault().getBoolean(KEY);
    }

    public static void setGiftShielded(boolean shielded) {
        PreferenceHelper.getDefault().putBoolean(KEY, shielded);
    }
}
