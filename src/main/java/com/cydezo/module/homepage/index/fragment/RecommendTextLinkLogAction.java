/*
 * Analytics model processor that passes the model and its text link bean to
 * RecommendTabFragment.logTextLink and returns that same model.
 */
package com.cydezo.module.homepage.index.fragment;

import com.cydezo.module.homepage.entity.TextLinkBean;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class RecommendTextLinkLogAction implements AnalyticsManager.ModelProcessor {
    private final TextLinkBean textLinkBean;

    public RecommendTextLinkLogAction(TextLinkBean textLinkBean) {
        this.textLinkBean = textLinkBean;
    }

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {
        RecommendTabFragment.logTextLink(this.textLinkBean, logEventModel);
        return logEventModel;
    }
}
