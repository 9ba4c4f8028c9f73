/*
 * Writes the held banner's unique_id into the imgid of every analytics event it processes and
 * returns that same model. FirstLevelAdapter attaches it to clicks on game tab banners.
 */
package com.cydezo.module.homepage.adapter;

import com.cydezo.module.homepage.entity.CateBanner;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class CateBannerImgIdEnricherSecond implements AnalyticsManager.ModelProcessor {
    private final CateBanner banner;

    public CateBannerImgIdEnricherSecond(CateBanner banner) {
        this.banner = banner;
    }

    @Override
    public final LogEventModel process(LogEventModel input) {
        input.imgid = banner.unique_id;
        return input;
    }
}
