package com.cydezo.lib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app stores them.
 */
public class DateUtils {
    /** Today, as yyyy-MM-dd. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static boolean isToday(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date).equals(getCurrentDate());
    }
}
