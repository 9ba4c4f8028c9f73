/*
 * Singleton with a private constructor and no state; process passes the model to
 * CategoryActivity.lambda$reportEventV3$2 and returns that model.
 */
package com.cydezo.module.homepage.category;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class CategoryEventTagger implements AnalyticsManager.ModelProcessor {
    public static final CategoryEventTagger INSTANCE = new CategoryEventTagger();

    private CategoryEventTagger() {
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        CategoryActivity.lambda$reportEventV3$2(model);
        return model;
    }
}
