package com.cydezo.module.homepage.index.fragment;

import com.cydezo.module.homepage.entity.TabBean;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

/**
 * Callback used when the index resumes while shown; the tab may be null and then "推荐" is logged.
 */
public final class ResumedTabLogAction implements AnalyticsManager.ModelProcessor {
    private final TabBean tabBean;

    public ResumedTabLogAction(TabBean tabBean) {
        this.tabBean = tabBean;
    }

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {
        return IndexFragment.logResumedTab(this.tabBean, logEventModel);
    }
}
