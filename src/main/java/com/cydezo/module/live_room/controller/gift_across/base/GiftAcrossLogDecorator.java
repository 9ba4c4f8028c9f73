/*
 * Adds data from one gift socket message to analytics events. The processor keeps the message it
 * was built with, and for each event passed to process it hands both to a static helper on the
 * gift presenter, then returns that same event object.
 */
package com.cydezo.module.live_room.controller.gift_across.base;

import com.dravavik.live.tv.model.NewDanmuSocketModel;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class GiftAcrossLogDecorator implements AnalyticsManager.ModelProcessor {

    private final NewDanmuSocketModel socketModel;

    public GiftAcrossLogDecorator(NewDanmuSocketModel socketModel) {
        this.socketModel = socketModel;
    }

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {
        GiftAcrossPresenter.fillSocketCommonJson(socketModel, logEventModel);
        return logEventModel;
    }

}
