package com.dravavik.live.tv.ui.activity;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

/**
 * Stateless singleton that hands each model to VideoWelcomeActivity.enterVideoPage and returns the
 * same instance.
 */
public final class VideoWelcomeEnterTracker implements AnalyticsManager.ModelProcessor {
    public static final VideoWelcomeEnterTracker INSTANCE = new VideoWelcomeEnterTracker();

    private VideoWelcomeEnterTracker() {
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        VideoWelcomeActivity.enterVideoPage(model);
        return model;
    }
}
