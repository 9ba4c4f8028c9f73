/*
 * Binds one LiveRoomInfoBean to a ModelProcessor. Each process call has
 * AllLiveFragment.fillRoomClickLog fill the given event model for that room, then returns the very
 * model it received.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class AllLiveRoomClickLogger implements AnalyticsManager.ModelProcessor {
    private final LiveRoomInfoBean room;

    public AllLiveRoomClickLogger(LiveRoomInfoBean room) {
        this.room = room;
    }

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {
        AllLiveFragment.fillRoomClickLog(room, logEventModel);
        return logEventModel;
    }
}
