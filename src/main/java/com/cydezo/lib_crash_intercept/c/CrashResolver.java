package com.cydezo.lib_crash_intercept.c;

import com.cydezo.lib_crash_intercept.ActivityBind;

/**
 * 崩溃处理接口
 */
public interface CrashResolver {
    /**
     * 解决由于错误发生的行为
     */
    void resolveCrash(ActivityBind activityStateModel, Thread thread, Throwable throwable);
}
