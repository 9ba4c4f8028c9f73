/*
 * Stateless singleton processor for analytics models: it passes each model to
 * ClauseActivity.fillEnterEvent and then returns that same model instance.
 */
package com.dravavik.live.tv.ui.activity;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class ClauseEnterTracker implements AnalyticsManager.ModelProcessor {
    public static final ClauseEnterTracker INSTANCE = new ClauseEnterTracker();

    private ClauseEnterTracker() {
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        ClauseActivity.fillEnterEvent(model);
        return model;
    }
}
