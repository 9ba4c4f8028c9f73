/*
 * Single stateless processor that lets CategoryActivity.fillLogEvent fill each analytics event and
 * returns the same model. The private constructor keeps instance the only copy.
 */
package com.cydezo.module.homepage.category;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class CategoryLogEnricher implements AnalyticsManager.ModelProcessor {
    public static final CategoryLogEnricher instance = new CategoryLogEnricher();

    private CategoryLogEnricher() {}

    @Override
    public final LogEventModel process(LogEventModel input) {
        CategoryActivity.fillLogEvent(input);
        return input;
    }
}
