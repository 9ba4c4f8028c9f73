/*
 * Turns counts into short strings with a 万, K or W unit, counts the decimal digits of an int, and
 * makes UUIDs without dashes.
 */
package com.cydezo.lib.util;

import java.util.UUID;

public class NumberUtils {
    /**
     * Entry i is the largest value with i+1 digits, and the final Integer.MAX_VALUE stops the loop
     * for any int.
     */
    static final int[] LIMITS = {9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE};

    /**
     * 格式化成以万为单位的数量，保留一位小数
     */
    public static String formatWan(long count) {
        if (count >= 10000) {
            // The decimal is cut off, not rounded: 12345 gives 1 and 2345/1000 = 2, so the result
            // is "1.2万".
            return (count / 10000) + "." + (count % 10000) / 1000 + "万";
        } else {
            return count + "";
        }
    }

    public static int digitCount(int number) {
        int digitCount = 0;

        // For 12345 the loop passes 9, 99, 999 and 9999, leaving 4, and the +1 below makes 5.
        for (int i = 0; number > LIMITS[i]; i++) {
            digitCount = i + 1;
        }

        digitCount += 1;

        return digitCount;
    }


    public static String formatThousand(int number) {
        if (number >= 1000) {
            return (number / 1000) + "." + (number % 1000) / 100 + "K";
        } else {
            return number + "";
        }
    }

    /**
     * 把数字格式化成以W为单位的数，如11000就是1.1W
     */
    public static String formatWShort(int arg) {
        String ret = "";
        // The threshold here is 11000, not 10000: 10500 stays "10500", while 11000 becomes "1.1W".
        if (arg >= 11000) {
            ret = (arg / 10000) + "." + (arg % 10000) / 1000 + "W";
        } else {
            ret = String.valueOf(arg);
        }
        return ret;
    }

    /**
     * 生成UUID，去除-
     */
    public static String generateUuid() {
        // Leaves the 32 hex characters of a random UUID.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }


}
