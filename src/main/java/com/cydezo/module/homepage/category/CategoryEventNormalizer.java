/*
 * Singleton ModelProcessor, since the constructor is private; each process call hands the model to
 * CategoryActivity.lambda$reportEvent$1 and returns the same model.
 */
package com.cydezo.module.homepage.category;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class CategoryEventNormalizer implements AnalyticsManager.ModelProcessor {
    public static final CategoryEventNormalizer INSTANCE = new CategoryEventNormalizer();

    private CategoryEventNormalizer() {
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        CategoryActivity.lambda$reportEvent$1(model);
        return model;
    }
}
