/*
 * Stamps each processed analytics event with the held banner's unique_id as imgid and returns the
 * same model object. FirstLevelAdapter applies it to clicks on index tab banners.
 */
package com.cydezo.module.homepage.adapter;

import com.cydezo.module.homepage.entity.CateBanner;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class CateBannerImgIdEnricherAlt implements AnalyticsManager.ModelProcessor {
    private final CateBanner banner;

    public CateBannerImgIdEnricherAlt(CateBanner banner) {
        this.banner = banner;
    }

    @Override
    public final LogEventModel process(LogEventModel input) {
        input.imgid = banner.unique_id;
        return input;
    }
}
