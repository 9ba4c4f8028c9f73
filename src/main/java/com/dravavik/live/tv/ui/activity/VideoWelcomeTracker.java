/*
 * Stateless singleton processor for analytics models: it passes each model to
 * VideoWelcomeActivity.logLeaveEvent and then returns that same model instance.
 */
package com.dravavik.live.tv.ui.activity;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class VideoWelcomeTracker implements AnalyticsManager.ModelProcessor {
    public static final VideoWelcomeTracker INSTANCE = new VideoWelcomeTracker();

    private VideoWelcomeTracker() {
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        VideoWelcomeActivity.logLeaveEvent(model);
        return model;
    }
}
