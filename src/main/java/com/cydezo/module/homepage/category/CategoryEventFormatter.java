/*
 * Singleton ModelProcessor with a private constructor; process passes the model to
 * CategoryActivity.lambda$reportEvent$0 and returns the same model instance.
 */
package com.cydezo.module.homepage.category;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class CategoryEventFormatter implements AnalyticsManager.ModelProcessor {
    public static final CategoryEventFormatter INSTANCE = new CategoryEventFormatter();

    private CategoryEventFormatter() {
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        CategoryActivity.lambda$reportEvent$0(model);
        return model;
    }
}
