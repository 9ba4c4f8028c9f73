/*
 * Analytics model processor that passes the model and the live room bean captured at construction
 * to RecommendTabFragment.logLiveRoom.
 */
package com.cydezo.module.homepage.index.fragment;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class RecommendLiveRoomLogAction implements AnalyticsManager.ModelProcessor {
    private final LiveRoomInfoBean liveRoomInfoBean;

    public RecommendLiveRoomLogAction(LiveRoomInfoBean liveRoomInfoBean) {
        this.liveRoomInfoBean = liveRoomInfoBean;
    }

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {
        RecommendTabFragment.logLiveRoom(this.liveRoomInfoBean, logEventModel);
        // Hands back the same model it was given; any value logLiveRoom returns is dropped.
        return logEventModel;
    }
}
