/*
 * Carries one CateItem into the analytics ModelProcessor chain; process forwards it with the model
 * to CategoryPresenter.lambda$reportClick$3 and returns the model object it received.
 */
package com.cydezo.module.homepage.category;

import com.cydezo.module.homepage.entity.CateItem;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class CateItemPresenterEventLogger implements AnalyticsManager.ModelProcessor {
    private final CateItem item;

    public CateItemPresenterEventLogger(CateItem item) {
        this.item = item;
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        CategoryPresenter.lambda$reportClick$3(this.item, model);
        return model;
    }
}
