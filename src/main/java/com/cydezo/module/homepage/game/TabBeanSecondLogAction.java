/*
 * Same shape as TabBeanLogAction but calls GameFragment.access$4100 with the held TabBean and the
 * incoming LogEventModel, returning the same model object.
 */
package com.cydezo.module.homepage.game;

import com.cydezo.module.homepage.entity.TabBean;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class TabBeanSecondLogAction implements AnalyticsManager.ModelProcessor {
    private final TabBean tab;

    public TabBeanSecondLogAction(TabBean tab) {
        this.tab = tab;
    }

    @Override
    public final LogEventModel process(LogEventModel model) {
        GameFragment.access$4100(this.tab, model);
        return model;
    }
}
