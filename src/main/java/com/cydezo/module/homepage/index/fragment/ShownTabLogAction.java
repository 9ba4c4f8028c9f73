package com.cydezo.module.homepage.index.fragment;

import com.cydezo.module.homepage.entity.TabBean;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

/**
 * Callback used when the index is shown again after its first resume; the tab may be null and then "推荐" is logged.
 */
public final class ShownTabLogAction implements AnalyticsManager.ModelProcessor {
    private final TabBean tabBean;

    public ShownTabLogAction(TabBean tabBean) {
        this.tabBean = tabBean;
    }

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {
        return IndexFragment.logShownTab(this.tabBean, logEventModel);
    }
}
