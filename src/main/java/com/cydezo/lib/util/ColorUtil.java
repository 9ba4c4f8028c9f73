package com.cydezo.lib.util;

/**
 * Colours as text.
 */
public class ColorUtil {
    /** The colour's red, green and blue as six hex digits, without "#": 0xFF3366 gives "FF3366". */
    public static String toHex(int color) {
        return String.format("%06X", color & 0xFFFFFF);
    }
}
