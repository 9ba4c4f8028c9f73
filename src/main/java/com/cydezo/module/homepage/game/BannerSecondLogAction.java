/*
 * Same shape as BannerLogAction but routed to ListFragment.access$4400: the held BannerData and
 * the incoming LogEventModel are passed there, and the same model is returned.
 */
package com.cydezo.module.homepage.game;

import com.cydezo.module.homepage.entity.BannerData;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class BannerSecondLogAction implements AnalyticsManager.ModelProcessor {
    private final BannerData bannerData;

    public BannerSecondLogAction(BannerData bannerData) {
        this.bannerData = bannerData;
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        ListFragment.access$4400(this.bannerData, model);
        return model;
    }
}
