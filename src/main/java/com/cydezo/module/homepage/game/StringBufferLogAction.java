/*
 * Analytics model processor that keeps a StringBuffer by reference, so text appended after
 * construction is present when process passes it and the model to
 * ListFragment.CategoryLogListener.access$3700.
 */
package com.cydezo.module.homepage.game;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class StringBufferLogAction implements AnalyticsManager.ModelProcessor {
    private final StringBuffer buffer;

    public StringBufferLogAction(StringBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        ListFragment.CategoryLogListener.access$3700(this.buffer, model);
        return model;
    }
}
