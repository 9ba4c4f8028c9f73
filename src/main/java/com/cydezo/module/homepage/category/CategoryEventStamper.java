/*
 * Stateless ModelProcessor reachable through INSTANCE; process forwards the model to
 * CategoryActivity.lambda$expandHotListEvent$10 and returns the same object.
 */
package com.cydezo.module.homepage.category;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class CategoryEventStamper implements AnalyticsManager.ModelProcessor {
    public static final CategoryEventStamper INSTANCE = new CategoryEventStamper();

    private CategoryEventStamper() {
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        CategoryActivity.lambda$expandHotListEvent$10(model);
        return model;
    }
}
