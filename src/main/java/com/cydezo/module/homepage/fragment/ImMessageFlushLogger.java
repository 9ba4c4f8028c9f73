/*
 * Stateless ModelProcessor shared through INSTANCE, with a private constructor preventing others.
 * process passes the event model to ImMessageFragment.fillFlushLog and returns that same model.
 */
package com.cydezo.module.homepage.fragment;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;

public final class ImMessageFlushLogger implements AnalyticsManager.ModelProcessor {
    public static final ImMessageFlushLogger INSTANCE = new ImMessageFlushLogger();

    private ImMessageFlushLogger() {
    }

    @Override
    public final LogEventModel process(LogEventModel logEventModel) {
        ImMessageFragment.fillFlushLog(logEventModel);
        return logEventModel;
    }
}
