/*
 * Analytics model processor that holds one LiveRoomInfoBean; process passes it with the incoming
 * LogEventModel to ListFragment.applyLiveRoomEvent and returns that same model, not a copy.
 */
package com.cydezo.module.homepage.game;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class LiveRoomLogAction implements AnalyticsManager.ModelProcessor {
    private final LiveRoomInfoBean liveRoom;

    public LiveRoomLogAction(LiveRoomInfoBean liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        ListFragment.applyLiveRoomEvent(this.liveRoom, model);
        return model;
    }
}
