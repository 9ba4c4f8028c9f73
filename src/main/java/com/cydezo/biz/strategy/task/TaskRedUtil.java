package com.cydezo.biz.strategy.task;

import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.PreferenceHelper;

/**
 * The task red dot: once the user has opened the task center it stays away for the rest of the day.
 */
public class TaskRedUtil {
    private static final String KEY_CLEARED_DATE = "task_red_cleared_date";

    /** The user opened the task center today. */
    public static void clearTaskRed() {
        PreferenceHelper.getDefault().put(KEY_CLEARED_DATE, DateUtils.getCurrentDate());
    }

    public static boolean isClearedToday() {
        return DateUtils.getCurrentDate().equals(PreferenceHelper.getDefault().getString(KEY_CLEARED_DATE));
    }
}
