/*
 * Stateless ModelProcessor shared through INSTANCE, with the private constructor blocking other
 * instances; process hands the model to CategoryActivity.lambda$leavePageEvent$8 and returns the
 * same object.
 */
package com.cydezo.module.homepage.category;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class CategoryEventAnnotator implements AnalyticsManager.ModelProcessor {
    public static final CategoryEventAnnotator INSTANCE = new CategoryEventAnnotator();

    private CategoryEventAnnotator() {
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        CategoryActivity.lambda$leavePageEvent$8(model);
        return model;
    }
}
