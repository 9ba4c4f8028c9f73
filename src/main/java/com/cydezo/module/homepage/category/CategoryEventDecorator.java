/*
 * Stateless singleton exposed as INSTANCE, since its constructor is private; process forwards the
 * model to CategoryActivity.lambda$leavePageEvent$3 and then returns the model it received.
 */
package com.cydezo.module.homepage.category;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class CategoryEventDecorator implements AnalyticsManager.ModelProcessor {
    public static final CategoryEventDecorator INSTANCE = new CategoryEventDecorator();

    private CategoryEventDecorator() {
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        CategoryActivity.lambda$leavePageEvent$3(model);
        return model;
    }
}
