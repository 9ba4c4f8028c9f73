/*
 * Holds no state and is used through INSTANCE only; process passes the model to
 * CategoryActivity.lambda$leavePageEvent$6 and returns that same object.
 */
package com.cydezo.module.homepage.category;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class CategoryEventEnricher implements AnalyticsManager.ModelProcessor {
    public static final CategoryEventEnricher INSTANCE = new CategoryEventEnricher();

    private CategoryEventEnricher() {
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        CategoryActivity.lambda$leavePageEvent$6(model);
        return model;
    }
}
