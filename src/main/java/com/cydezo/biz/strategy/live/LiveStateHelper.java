package com.cydezo.biz.strategy.live;

import android.content.Context;

import com.cydezo.lib.util.PreferenceHelper;

/**
 * Whether the user is broadcasting or linked, kept so the app knows it after the room is left.
 */
public class LiveStateHelper {
    /** The user left the room: neither broadcasting nor linked any more. */
    public static void reset(Context context) {
        PreferenceHelper.getInstance("live_state").putBoolean("living", false);
    }
}
