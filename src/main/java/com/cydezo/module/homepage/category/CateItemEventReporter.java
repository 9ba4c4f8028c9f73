/*
 * Holds one CateItem for the analytics pipeline; process hands the item and the model to
 * CategoryActivity.lambda$trackClick$17 and returns the model it was given.
 */
package com.cydezo.module.homepage.category;

import com.cydezo.module.homepage.entity.CateItem;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class CateItemEventReporter implements AnalyticsManager.ModelProcessor {
    private final CateItem item;

    public CateItemEventReporter(CateItem item) {
        this.item = item;
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        CategoryActivity.lambda$trackClick$17(this.item, model);
        return model;
    }
}
