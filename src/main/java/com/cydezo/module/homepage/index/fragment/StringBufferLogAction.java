/*
 * Analytics model processor that passes the model and the StringBuffer captured at construction to
 * RecommendTabFragment.logStringBuffer, returning the same model.
 */
package com.cydezo.module.homepage.index.fragment;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class StringBufferLogAction implements AnalyticsManager.ModelProcessor {
    /**
     * Held by reference: anything appended before process runs reaches the helper.
     */
    private final StringBuffer stringBuffer;

    public StringBufferLogAction(StringBuffer stringBuffer) {
        this.stringBuffer = stringBuffer;
    }

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {
        RecommendTabFragment.logStringBuffer(this.stringBuffer, logEventModel);
        return logEventModel;
    }
}
