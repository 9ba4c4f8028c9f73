/*
 * Analytics model processor that holds a LiveRoomInfoBean and an int position, both fixed at
 * construction; process passes both, plus the incoming LogEventModel, to ListFragment.access$5000
 * and returns the same model.
 */
package com.cydezo.module.homepage.game;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class LiveRoomPositionLogAction implements AnalyticsManager.ModelProcessor {
    private final LiveRoomInfoBean liveRoom;
    private final int position;

    public LiveRoomPositionLogAction(LiveRoomInfoBean liveRoom, int i) {
        this.liveRoom = liveRoom;
        this.position = i;
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        ListFragment.access$5000(this.liveRoom, this.position, model);
        return model;
    }
}
