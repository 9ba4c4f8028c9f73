/*
 * Analytics model processor that PageChangeListener.onPageSelected sends with event 2622: process
 * fills the model through logSelectedTab with the tab, which may be null, and returns it.
 */
package com.cydezo.module.homepage.index.fragment;

import com.cydezo.module.homepage.entity.TabBean;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class TabLogAction implements AnalyticsManager.ModelProcessor {
    private final TabBean tabBean;

    public TabLogAction(TabBean tabBean) {
        this.tabBean = tabBean;
    }

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {
        PageChangeListener.logSelectedTab(this.tabBean, logEventModel);
        return logEventModel;
    }
}
