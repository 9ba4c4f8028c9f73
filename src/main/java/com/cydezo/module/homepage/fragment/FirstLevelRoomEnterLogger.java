/*
 * Analytics ModelProcessor bound to a single LiveRoomInfoBean. process forwards the room and event
 * model to FirstLevelFragment.fillRoomEnterLog and gives back that same model instance to the
 * caller.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class FirstLevelRoomEnterLogger implements AnalyticsManager.ModelProcessor {
    private final LiveRoomInfoBean room;

    public FirstLevelRoomEnterLogger(LiveRoomInfoBean room) {
        this.room = room;
    }

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {
        FirstLevelFragment.fillRoomEnterLog(room, logEventModel);
        return logEventModel;
    }
}
