/*
 * Ties one TextLinkBean to the analytics ModelProcessor callback. process gives the link and the
 * event model to FirstLevelFragment.fillTextLinkClickLog and returns the model it was handed, not
 * a copy.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.module.homepage.entity.TextLinkBean;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class FirstLevelTextLinkClickLogger implements AnalyticsManager.ModelProcessor {
    private final TextLinkBean textLink;

    public FirstLevelTextLinkClickLogger(TextLinkBean textLink) {
        this.textLink = textLink;
    }

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {
        FirstLevelFragment.fillTextLinkClickLog(textLink, logEventModel);
        return logEventModel;
    }
}
