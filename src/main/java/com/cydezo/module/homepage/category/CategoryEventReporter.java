/*
 * Shared singleton processor with no fields; process hands the model to
 * CategoryActivity.lambda$reportEvent$4 and returns the model it received.
 */
package com.cydezo.module.homepage.category;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class CategoryEventReporter implements AnalyticsManager.ModelProcessor {
    public static final CategoryEventReporter INSTANCE = new CategoryEventReporter();

    private CategoryEventReporter() {
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        CategoryActivity.lambda$reportEvent$4(model);
        return model;
    }
}
