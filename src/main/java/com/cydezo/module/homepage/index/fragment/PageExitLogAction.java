/*
 * Stateless singleton that hands a page-leave log event to IndexFragment's static logPageLeave and
 * returns that method's result as the processed event.
 */
package com.cydezo.module.homepage.index.fragment;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

/**
 * Callback for the index's page leave record.
 */
public final class PageExitLogAction implements AnalyticsManager.ModelProcessor {
    public static final PageExitLogAction INSTANCE = new PageExitLogAction();

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {
        return IndexFragment.logPageLeave(logEventModel);
    }
}
