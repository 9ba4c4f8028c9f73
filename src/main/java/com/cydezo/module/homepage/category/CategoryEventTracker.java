/*
 * Stateless processor shared as INSTANCE; each process call hands the model to
 * CategoryActivity.lambda$reportEventV3$5 and returns the model unchanged in identity.
 */
package com.cydezo.module.homepage.category;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class CategoryEventTracker implements AnalyticsManager.ModelProcessor {
    public static final CategoryEventTracker INSTANCE = new CategoryEventTracker();

    private CategoryEventTracker() {
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        CategoryActivity.lambda$reportEventV3$5(model);
        return model;
    }
}
