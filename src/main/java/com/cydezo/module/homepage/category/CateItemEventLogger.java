/*
 * Wraps one CateItem as an analytics ModelProcessor: process passes that item and the incoming
 * model to CategoryActivity.lambda$trackClickEvent$15 and returns the same model object.
 */
package com.cydezo.module.homepage.category;

import com.cydezo.module.homepage.entity.CateItem;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class CateItemEventLogger implements AnalyticsManager.ModelProcessor {
    private final CateItem item;

    public CateItemEventLogger(CateItem item) {
        this.item = item;
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        CategoryActivity.lambda$trackClickEvent$15(this.item, model);
        return model;
    }
}
