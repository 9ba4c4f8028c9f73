/*
 * Analytics model processor that holds one AdsBean; process passes it with the incoming
 * LogEventModel to ListFragment.access$5100 and returns that same model object.
 */
package com.cydezo.module.homepage.game;

import com.dravavik.live.tv.model.bean.AdsBean;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class AdLogAction implements AnalyticsManager.ModelProcessor {
    private final AdsBean ad;

    public AdLogAction(AdsBean ad) {
        this.ad = ad;
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        ListFragment.access$5100(this.ad, model);
        return model;
    }
}
