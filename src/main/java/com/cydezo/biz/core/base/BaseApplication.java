package com.cydezo.biz.core.base;

import android.app.Application;
import android.content.Context;

import com.cydezo.biz.core.config.AppConfig;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.analytics.engine.AnalyticsApplication;

/**
 * The Application every module reaches statically.
 */
public class BaseApplication extends AnalyticsApplication {
    /** Whether notifications are wanted while the app is in the background. */
    public static boolean pushSwitchOn = true;
    private static BaseApplication application;
    /** An app-wide bus of its own, beside EventBus.getDefault(). */
    private static final EventBus topEventBus = EventBus.builder().build();

    @Override
    public void onCreate() {
        application = this;
        super.onCreate();
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static EventBus getTopEventBus() {
        return topEventBus;
    }

    public static boolean isRelease() {
        return !AppConfig.isDebug();
    }
}
