/*
 * Compares strings null-safely via TextUtils; two nulls count as equal.
 */
package com.cydezo.lib.util;

import android.text.TextUtils;

/**
 * String helpers.
 */
public class StringUtils {
    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }
}
