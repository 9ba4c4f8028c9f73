/*
 * Stateless singleton that hands a page-view log event to IndexFragment's static logPageView and
 * returns that method's result as the processed event.
 */
package com.cydezo.module.homepage.index.fragment;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

/**
 * Callback for the index's page view record.
 */
public final class PageViewLogAction implements AnalyticsManager.ModelProcessor {
    public static final PageViewLogAction INSTANCE = new PageViewLogAction();

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {
        return IndexFragment.logPageView(logEventModel);
    }
}
