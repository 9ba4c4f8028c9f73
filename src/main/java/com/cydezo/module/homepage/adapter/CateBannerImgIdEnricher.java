/*
 * Analytics model processor that copies the held banner's unique_id into the event's imgid and
 * returns the same model. FirstLevelAdapter uses it for clicks on pastime banners.
 */
package com.cydezo.module.homepage.adapter;

import com.cydezo.module.homepage.entity.CateBanner;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class CateBannerImgIdEnricher implements AnalyticsManager.ModelProcessor {
    private final CateBanner banner;

    public CateBannerImgIdEnricher(CateBanner banner) {
        this.banner = banner;
    }

    @Override
    public final LogEventModel process(LogEventModel input) {
        input.imgid = banner.unique_id;
        return input;
    }
}
