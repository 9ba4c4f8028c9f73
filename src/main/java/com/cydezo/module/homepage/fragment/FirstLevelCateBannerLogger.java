/*
 * ModelProcessor bound to one CateBanner. process hands the banner and the incoming event model to
 * FirstLevelFragment.fillCateBannerLog and returns the identical model object, so callers keep one
 * instance throughout.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.module.homepage.entity.CateBanner;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class FirstLevelCateBannerLogger implements AnalyticsManager.ModelProcessor {
    private final CateBanner cateBanner;

    public FirstLevelCateBannerLogger(CateBanner cateBanner) {
        this.cateBanner = cateBanner;
    }

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {
        FirstLevelFragment.fillCateBannerLog(cateBanner, logEventModel);
        return logEventModel;
    }
}
