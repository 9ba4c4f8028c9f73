/*
 * Stateless processor shared as INSTANCE; process forwards the model to
 * CategoryActivity.lambda$reportEventV2$7 and then returns the model it was given.
 */
package com.cydezo.module.homepage.category;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class CategoryEventMarker implements AnalyticsManager.ModelProcessor {
    public static final CategoryEventMarker INSTANCE = new CategoryEventMarker();

    private CategoryEventMarker() {
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        CategoryActivity.lambda$reportEventV2$7(model);
        return model;
    }
}
