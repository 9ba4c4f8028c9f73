/*
 * Analytics model processor: process hands the model and the ads bean captured at construction to
 * RecommendTabFragment.logAds, then returns the very model it received.
 */
package com.cydezo.module.homepage.index.fragment;

import com.dravavik.live.tv.model.bean.AdsBean;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class AdsLogAction implements AnalyticsManager.ModelProcessor {
    private final AdsBean adsBean;

    public AdsLogAction(AdsBean adsBean) {
        this.adsBean = adsBean;
    }

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {
        RecommendTabFragment.logAds(this.adsBean, logEventModel);
        return logEventModel;
    }
}
