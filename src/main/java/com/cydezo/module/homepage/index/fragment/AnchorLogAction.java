/*
 * Analytics model processor that passes the model and the anchor bean captured at construction to
 * RecommendTabFragment.logAnchor.
 */
package com.cydezo.module.homepage.index.fragment;

import com.cydezo.module.homepage.entity.RecommendAnchorBean;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class AnchorLogAction implements AnalyticsManager.ModelProcessor {
    private final RecommendAnchorBean recommendAnchorBean;

    public AnchorLogAction(RecommendAnchorBean recommendAnchorBean) {
        this.recommendAnchorBean = recommendAnchorBean;
    }

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {
        RecommendTabFragment.logAnchor(this.recommendAnchorBean, logEventModel);
        // Returns the incoming instance rather than anything logAnchor returns, so the caller
        // keeps its own model.
        return logEventModel;
    }
}
