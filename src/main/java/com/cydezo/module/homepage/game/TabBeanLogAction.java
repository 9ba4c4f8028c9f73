/*
 * Analytics model processor that holds one TabBean; process passes it and the incoming
 * LogEventModel to GameFragment.access$4200, then returns that same model.
 */
package com.cydezo.module.homepage.game;

import com.cydezo.module.homepage.entity.TabBean;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class TabBeanLogAction implements AnalyticsManager.ModelProcessor {
    private final TabBean tab;

    public TabBeanLogAction(TabBean tab) {
        this.tab = tab;
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        GameFragment.access$4200(this.tab, model);
        return model;
    }
}
