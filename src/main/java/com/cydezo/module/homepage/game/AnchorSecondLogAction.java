/*
 * Analytics model processor that holds one RecommendAnchorBean; process passes it and the incoming
 * LogEventModel to ListFragment.AnchorActionListener.access$3800 and returns the same model,
 * differing from AnchorFragmentLogAction only in that helper.
 */
package com.cydezo.module.homepage.game;

import com.cydezo.module.homepage.entity.RecommendAnchorBean;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class AnchorSecondLogAction implements AnalyticsManager.ModelProcessor {
    private final RecommendAnchorBean anchor;

    public AnchorSecondLogAction(RecommendAnchorBean anchor) {
        this.anchor = anchor;
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        ListFragment.AnchorActionListener.access$3800(this.anchor, model);
        return model;
    }
}
