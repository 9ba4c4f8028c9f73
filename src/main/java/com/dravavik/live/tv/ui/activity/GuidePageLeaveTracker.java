/*
 * Stateless singleton processor that stamps each model with category "page" and status "leave"
 * through WelcomeGuideActivity.fillLeaveEvent; it is used for event 3316 in onPause.
 */
package com.dravavik.live.tv.ui.activity;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class GuidePageLeaveTracker implements AnalyticsManager.ModelProcessor {
    public static final GuidePageLeaveTracker INSTANCE = new GuidePageLeaveTracker();

    private GuidePageLeaveTracker() {
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        WelcomeGuideActivity.fillLeaveEvent(model);
        return model;
    }
}
