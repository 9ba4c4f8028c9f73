/*
 * Fills an analytics event for a click on the lower gift card by writing the event name as
 * "primary,secondary". For example, ids 7 and 9 give "7,9". The model passed in is changed and
 * returned.
 */
package com.cydezo.module.live_room.controller.gift_card.base;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class GiftSendEventSetter implements AnalyticsManager.ModelProcessor {

    private final int primaryId;
    private final int secondaryId;

    public GiftSendEventSetter(int primaryId, int secondaryId) {
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
    }

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {

        logEventModel.evtname = primaryId + "," + secondaryId;

        return logEventModel;
    }
}
