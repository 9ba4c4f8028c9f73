/*
 * Analytics model processor that holds one RecommendAnchorBean; process hands the anchor and the
 * incoming LogEventModel to ListFragment.AnchorActionListener.access$3700, then returns the very
 * model it received.
 */
package com.cydezo.module.homepage.game;

import com.cydezo.module.homepage.entity.RecommendAnchorBean;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class AnchorFragmentLogAction implements AnalyticsManager.ModelProcessor {
    private final RecommendAnchorBean anchor;

    public AnchorFragmentLogAction(RecommendAnchorBean anchor) {
        this.anchor = anchor;
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        ListFragment.AnchorActionListener.access$3700(this.anchor, model);
        return model;
    }
}
