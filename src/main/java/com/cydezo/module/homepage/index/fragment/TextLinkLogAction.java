/*
 * Analytics model processor that passes the model and the text link bean captured at construction
 * to RecommendTabFragment.logTextLinkItem.
 */
package com.cydezo.module.homepage.index.fragment;

import com.cydezo.module.homepage.entity.TextLinkBean;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class TextLinkLogAction implements AnalyticsManager.ModelProcessor {
    private final TextLinkBean textLinkBean;

    public TextLinkLogAction(TextLinkBean textLinkBean) {
        this.textLinkBean = textLinkBean;
    }

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {
        // Returns the caller's own model instance, ignoring the helper's return value.
        RecommendTabFragment.logTextLinkItem(this.textLinkBean, logEventModel);
        return logEventModel;
    }
}
