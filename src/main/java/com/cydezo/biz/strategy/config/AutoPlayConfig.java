/*
 * Reads and writes the auto-play choice in the default preferences on every call, keeping no copy
 * in memory.
 */
package com.cydezo.biz.strategy.config;

import com.cydezo.lib.util.PreferenceHelper;

/**
 * The user's choice to play rooms as they open.
 */
public class AutoPlayConfig {
    private static final String KEY = "auto_play";
    private static final AutoPlayConfig instance = new AutoPlayConfig();

    public static AutoPlayConfig getInstance() {
        return instance;
    }

    public boolean isAutoPlay() {
        // A user who never made a choice gets true, so rooms play as they open by default.
        return PreferenceHelper.getDefault().getBoolean(KEY, true);
    }

    public void setAutoPlay(boolean autoPlay) {
        PreferenceHelper.getDefault().putBoolean(KEY, autoPlay);
    }
}
