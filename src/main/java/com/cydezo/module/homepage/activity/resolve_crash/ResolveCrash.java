/*
 * Picks which activity to finish after a crash is caught. Any activity other than HomepageActivity
 * is always finished. HomepageActivity is finished only when the bind type is onActivityCreated,
 * and otherwise keeps running.
 */
package com.cydezo.module.homepage.activity.resolve_crash;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.cydezo.lib_crash_intercept.ActivityBind;
import com.cydezo.lib_crash_intercept.c.CrashResolver;
import com.cydezo.module.homepage.activity.HomepageActivity;

/**
 * 处理homepage模块的崩溃捕获
 */
@Keep
public class ResolveCrash implements CrashResolver {

    @Override
    public void resolveCrash(@NonNull ActivityBind bind, Thread thread, Throwable throwable) {
        if (!(bind.activity instanceof HomepageActivity)) {
            bind.activity.finish();
        } else {
            if ("onActivityCreated".equals(bind.getType())) {
                bind.activity.finish();
            }
        }
    }
}
