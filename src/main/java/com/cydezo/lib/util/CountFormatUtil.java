package com.cydezo.lib.util;

import java.util.Locale;

/**
 * Counts as the app shows them: from ten thousand on in units of 万 with one decimal
 * ("12.3万"), below that as they are.
 */
public class CountFormatUtil {
    public static String formatCount(String count) {
        long value;
        try {
            value = Long.parseLong(count);
        } catch (NumberFormatException e) {
            return count;
        }
        if (value < 10000) {
            return String.valueOf(value);
        }
        return String.format(Locale.ROOT, "%.1f万", value / 10000.0);
    }
}
