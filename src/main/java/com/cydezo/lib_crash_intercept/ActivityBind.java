/*
 * Carries the data of one activity lifecycle event: the activity, its saved-state Bundle and a
 * type string naming the callback. Nothing checks that type matches one of the ON_ACTIVITY_*
 * constants. The fields are public, so type can be set directly or through setType.
 */
package com.cydezo.lib_crash_intercept;

import android.app.Activity;
import android.os.Bundle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ActivityBind {
    public static final String ON_ACTIVITY_CREATED = "onActivityCreated";
    public static final String ON_ACTIVITY_STARTED = "onActivityStarted";
    public static final String ON_ACTIVITY_RESUMED = "onActivityResumed";
    public static final String ON_ACTIVITY_PAUSED = "onActivityPaused";
    public static final String ON_ACTIVITY_STOPPED = "onActivityStopped";
    public static final String ON_ACTIVITY_SAVE_INSTANCE_STATE = "onActivitySaveInstanceState";
    public static final String ON_ACTIVITY_DESTROYED = "onActivityDestroyed";

    /**
     * With SOURCE retention and no members, Type is dropped at compile time and checks no value it
     * marks.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

    public Activity activity;
    public String type;
    public Bundle savedState;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
