/*
 * Keeps one LiveRoomInfoBean and, in process, passes it with the event model to
 * FirstLevelFragment.fillRoomExitLog before returning the identical model object it received from
 * the caller.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class FirstLevelRoomExitLogger implements AnalyticsManager.ModelProcessor {
    private final LiveRoomInfoBean room;

    public FirstLevelRoomExitLogger(LiveRoomInfoBean room) {
        this.room = room;
    }

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {
        FirstLevelFragment.fillRoomExitLog(room, logEventModel);
        return logEventModel;
    }
}
