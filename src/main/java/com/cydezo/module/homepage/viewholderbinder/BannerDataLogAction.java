/*
 * Analytics model processor that keeps a BannerData and, when processing an event, passes it with
 * the event to HomeHorBannerBinder$BannerListener.access$3700, then returns the same event object.
 */
package com.cydezo.module.homepage.viewholderbinder;

import com.cydezo.module.homepage.entity.BannerData;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class BannerDataLogAction
        implements AnalyticsManager.ModelProcessor {
  private final BannerData bannerData;

  public BannerDataLogAction(BannerData bannerData) {
    super();
    this.bannerData = bannerData;
  }

  @Override
  public final LogEventModel process(LogEventModel it) {
    HomeHorBannerBinder$BannerListener.access$3700(bannerData, it);

    return it;
  }
}
