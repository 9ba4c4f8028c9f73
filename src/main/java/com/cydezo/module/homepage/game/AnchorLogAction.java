/*
 * Analytics model processor that holds one RecommendAnchorBean; process passes it with the
 * incoming LogEventModel to ListFragment.access$4700 and returns the same model object it was
 * given.
 */
package com.cydezo.module.homepage.game;

import com.cydezo.module.homepage.entity.RecommendAnchorBean;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class AnchorLogAction implements AnalyticsManager.ModelProcessor {
    private final RecommendAnchorBean anchor;

    public AnchorLogAction(RecommendAnchorBean anchor) {
        this.anchor = anchor;
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        ListFragment.access$4700(this.anchor, model);
        return model;
    }
}
