/*
 * Wraps one LiveRoomModel as an analytics ModelProcessor. process lets
 * AllLiveFragment.RoomItemHandler.trackRoomClick work on the supplied event model for that room,
 * then returns the model unchanged in identity.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.module.homepage.entity.LiveRoomModel;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class AllLiveRoomLogger implements AnalyticsManager.ModelProcessor {
    private final LiveRoomModel room;

    public AllLiveRoomLogger(LiveRoomModel room) {
        this.room = room;
    }

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {
        AllLiveFragment.RoomItemHandler.trackRoomClick(room, logEventModel);
        return logEventModel;
    }
}
