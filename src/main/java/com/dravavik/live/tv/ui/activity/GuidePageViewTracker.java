/*
 * Stateless singleton processor that stamps each model with category "page" and status "view"
 * through WelcomeGuideActivity.fillViewEvent; it is used for event 3316 in onResume.
 */
package com.dravavik.live.tv.ui.activity;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class GuidePageViewTracker implements AnalyticsManager.ModelProcessor {
    public static final GuidePageViewTracker INSTANCE = new GuidePageViewTracker();

    private GuidePageViewTracker() {
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        WelcomeGuideActivity.fillViewEvent(model);
        return model;
    }
}
