/*
 * Shared singleton ModelProcessor with a private constructor; process forwards the model to
 * CategoryActivity.lambda$trackClickEvent$11 and returns that same model object.
 */
package com.cydezo.module.homepage.category;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class CategoryEventValidator implements AnalyticsManager.ModelProcessor {
    public static final CategoryEventValidator INSTANCE = new CategoryEventValidator();

    private CategoryEventValidator() {
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        CategoryActivity.lambda$trackClickEvent$11(model);
        return model;
    }
}
