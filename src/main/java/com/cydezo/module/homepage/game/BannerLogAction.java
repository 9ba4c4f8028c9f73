/*
 * Analytics model processor that holds one BannerData; process passes it with the incoming
 * LogEventModel to ListFragment.access$4900 and returns that same model instead of building a new
 * one.
 */
package com.cydezo.module.homepage.game;

import com.cydezo.module.homepage.entity.BannerData;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class BannerLogAction implements AnalyticsManager.ModelProcessor {
    private final BannerData bannerData;

    public BannerLogAction(BannerData bannerData) {
        this.bannerData = bannerData;
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        ListFragment.access$4900(this.bannerData, model);
        return model;
    }
}
