/*
 * Stateless processor used only through INSTANCE; process passes the model to
 * CategoryActivity.lambda$reportEvent$2 and returns that same model object.
 */
package com.cydezo.module.homepage.category;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class CategoryEventRecorder implements AnalyticsManager.ModelProcessor {
    public static final CategoryEventRecorder INSTANCE = new CategoryEventRecorder();

    private CategoryEventRecorder() {
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        CategoryActivity.lambda$reportEvent$2(model);
        return model;
    }
}
