/*
 * Holds one LiveRoomInfoBean for analytics processing. process calls
 * FirstLevelFragment.fillRoomClickLog with that room and the given event model, then returns the
 * same model it was passed.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class FirstLevelRoomClickLogger implements AnalyticsManager.ModelProcessor {
    private final LiveRoomInfoBean room;

    public FirstLevelRoomClickLogger(LiveRoomInfoBean room) {
        this.room = room;
    }

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {
        FirstLevelFragment.fillRoomClickLog(room, logEventModel);
        return logEventModel;
    }
}
