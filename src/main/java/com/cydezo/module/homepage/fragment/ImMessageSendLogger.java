/*
 * Stateless ModelProcessor exposed only through INSTANCE, as its constructor is private. process
 * has ImMessageFragment.fillSendLog fill the event model and returns the same object.
 */
package com.cydezo.module.homepage.fragment;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class ImMessageSendLogger implements AnalyticsManager.ModelProcessor {
    public static final ImMessageSendLogger INSTANCE = new ImMessageSendLogger();

    private ImMessageSendLogger() {
    }

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {
        ImMessageFragment.fillSendLog(logEventModel);
        return logEventModel;
    }
}
