/*
 * Carries one CateBanner into the analytics pipeline as a ModelProcessor. On each process call,
 * FirstLevelFragment.fillCateBannerClickLog receives the banner and the event model, which is then
 * returned as the same instance.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.module.homepage.entity.CateBanner;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class FirstLevelCateBannerClickLogger implements AnalyticsManager.ModelProcessor {
    private final CateBanner cateBanner;

    public FirstLevelCateBannerClickLogger(CateBanner cateBanner) {
        this.cateBanner = cateBanner;
    }

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {
        FirstLevelFragment.fillCateBannerClickLog(cateBanner, logEventModel);
        return logEventModel;
    }
}
