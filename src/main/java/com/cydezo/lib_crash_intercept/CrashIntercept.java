package com.cydezo.lib_crash_intercept;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.cydezo.lib.util.log.LogUtil;
import com.cydezo.lib_crash_intercept.c.CrashResolver;

/**
 * Keeps the program going past an uncaught exception: it follows the activities' lifecycle into an
 * ActivityBind (the screen in front and the callback it went through last) and hands each crash,
 * with that bind, to the resolver on the main thread, which finishes what the crash left broken.
 * A crash of the main thread has ended its message loop, so the loop is run again.
 */
public class CrashIntercept implements Application.ActivityLifecycleCallbacks, Thread.UncaughtExceptionHandler {
    private final ActivityBind bind = new ActivityBind();
    private final CrashResolver resolver;

    private CrashIntercept(CrashResolver resolver) {
        this.resolver = resolver;
    }

    /** Makes the resolver the handler of every thread's uncaught exceptions. */
    public static void install(Application application, CrashResolver resolver) {
        CrashIntercept intercept = new CrashIntercept(resolver);
        application.registerActivityLifecycleCallbacks(intercept);
        Thread.setDefaultUncaughtExceptionHandler(intercept);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        LogUtil.logError(throwable);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> resolve(thread, throwable));
            return;
        }
        resolve(thread, throwable);
        for (; ; ) {
            try {
                Looper.loop();
            } catch (Throwable next) {
                LogUtil.logError(next);
                resolve(thread, next);
            }
        }
    }

    private void resolve(Thread thread, Throwable throwable) {
        if (bind.activity != null) {
            resolver.resolveCrash(bind, thread, throwable);
        }
    }

    /** A screen coming to the front takes the bind; a screen left behind does not. */
    private void fill(Activity activity, String type, Bundle savedState, boolean arriving) {
        if (arriving || activity == bind.activity) {
            bind.activity = activity;
            bind.setType(type);
            bind.savedState = savedState;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        fill(activity, ActivityBind.ON_ACTIVITY_CREATED, savedInstanceState, true);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        fill(activity, ActivityBind.ON_ACTIVITY_STARTED, null, true);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        fill(activity, ActivityBind.ON_ACTIVITY_RESUMED, null, true);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        fill(activity, ActivityBind.ON_ACTIVITY_PAUSED, null, false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        fill(activity, ActivityBind.ON_ACTIVITY_STOPPED, null, false);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        fill(activity, ActivityBind.ON_ACTIVITY_SAVE_INSTANCE_STATE, outState, false);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        fill(activity, ActivityBind.ON_ACTIVITY_DESTROYED, null, false);
    }
}
