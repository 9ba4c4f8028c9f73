/*
 * Stateless singleton processor for analytics models: it passes each model to
 * ClauseActivity.fillExitEvent and then returns that same model instance.
 */
package com.dravavik.live.tv.ui.activity;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class ClauseExitTracker implements AnalyticsManager.ModelProcessor {
    public static final ClauseExitTracker INSTANCE = new ClauseExitTracker();

    private ClauseExitTracker() {
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        ClauseActivity.fillExitEvent(model);
        return model;
    }
}
