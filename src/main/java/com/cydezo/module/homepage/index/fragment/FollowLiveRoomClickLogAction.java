/*
 * Analytics model processor for a followed room's click: it passes the model and the room bean
 * held since construction to IndexFollowFragment.logFollowRoomClick.
 */
package com.cydezo.module.homepage.index.fragment;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class FollowLiveRoomClickLogAction implements AnalyticsManager.ModelProcessor {
    private final LiveRoomInfoBean liveRoomInfoBean;

    public FollowLiveRoomClickLogAction(LiveRoomInfoBean liveRoomInfoBean) {
        this.liveRoomInfoBean = liveRoomInfoBean;
    }

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {
        IndexFollowFragment.logFollowRoomClick(this.liveRoomInfoBean, logEventModel);
        // The model given in is the one returned, whatever the helper returns.
        return logEventModel;
    }
}
