/*
 * Single shared ModelProcessor, reachable only through INSTANCE; process passes the model to
 * CategoryActivity.lambda$trackClickEvent$12 and returns that same model.
 */
package com.cydezo.module.homepage.category;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class CategoryEventCounter implements AnalyticsManager.ModelProcessor {
    public static final CategoryEventCounter INSTANCE = new CategoryEventCounter();

    private CategoryEventCounter() {
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        CategoryActivity.lambda$trackClickEvent$12(model);
        return model;
    }
}
