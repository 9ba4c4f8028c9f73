/*
 * Holds a single TextLinkBean for analytics processing. On process,
 * FirstLevelFragment.fillTextLinkLog receives the link together with the event model, and that
 * same model instance is returned afterwards.
 */
package com.cydezo.module.homepage.fragment;

import com.cydezo.module.homepage.entity.TextLinkBean;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class FirstLevelTextLinkLogger implements AnalyticsManager.ModelProcessor {
    private final TextLinkBean textLink;

    public FirstLevelTextLinkLogger(TextLinkBean textLink) {
        this.textLink = textLink;
    }

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {
        FirstLevelFragment.fillTextLinkLog(textLink, logEventModel);
        return logEventModel;
    }
}
