/*
 * ModelProcessor wrapping one LiveRoomInfoBean. Each process call lets
 * FirstLevelFragment.fillRoomStatLog act on the supplied event model for that room, and the same
 * model is then returned.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class FirstLevelRoomStatLogger implements AnalyticsManager.ModelProcessor {
    private final LiveRoomInfoBean room;

    public FirstLevelRoomStatLogger(LiveRoomInfoBean room) {
        this.room = room;
    }

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {
        FirstLevelFragment.fillRoomStatLog(room, logEventModel);
        return logEventModel;
    }
}
