/*
 * ModelProcessor holding a single LiveRoomInfoBean. process delegates to
 * AllLiveFragment.fillRoomEnterLog with the stored room and the event model, and returns that same
 * model, not a new one.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class AllLiveRoomEnterLogger implements AnalyticsManager.ModelProcessor {
    private final LiveRoomInfoBean room;

    public AllLiveRoomEnterLogger(LiveRoomInfoBean room) {
        this.room = room;
    }

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {
        AllLiveFragment.fillRoomEnterLog(room, logEventModel);
        return logEventModel;
    }
}
