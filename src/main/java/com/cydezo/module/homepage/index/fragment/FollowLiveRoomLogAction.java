/*
 * Analytics model processor that hands the model and the room bean captured at construction to
 * IndexFollowFragment.logFollowRoom.
 */
package com.cydezo.module.homepage.index.fragment;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class FollowLiveRoomLogAction implements AnalyticsManager.ModelProcessor {
    private final LiveRoomInfoBean liveRoomInfoBean;

    public FollowLiveRoomLogAction(LiveRoomInfoBean liveRoomInfoBean) {
        this.liveRoomInfoBean = liveRoomInfoBean;
    }

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {
        IndexFollowFragment.logFollowRoom(this.liveRoomInfoBean, logEventModel);
        // Returns the incoming instance rather than the helper's result, so callers keep their own
        // model.
        return logEventModel;
    }
}
