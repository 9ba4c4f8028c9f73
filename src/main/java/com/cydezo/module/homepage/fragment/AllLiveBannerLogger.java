/*
 * Adapts one BannerData to the analytics ModelProcessor callback. process passes that banner and
 * the incoming event model to AllLiveFragment.fillBannerLog, then returns the same model instance.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.module.homepage.entity.BannerData;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class AllLiveBannerLogger implements AnalyticsManager.ModelProcessor {
    private final BannerData banner;

    public AllLiveBannerLogger(BannerData banner) {
        this.banner = banner;
    }

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {
        AllLiveFragment.fillBannerLog(banner, logEventModel);
        return logEventModel;
    }
}
