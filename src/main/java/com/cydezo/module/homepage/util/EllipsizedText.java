package com.cydezo.module.homepage.util;

/**
 * A text measured in characters (code points), so a character beyond the BMP counts once.
 */
public class EllipsizedText {
    private final String text;

    public EllipsizedText(String text) {
        this.text = text;
    }

    public int length() {
        return text.codePointCount(0, text.length());
    }

    /** The first count characters. */
    public String prefix(int count) {
        return text.substring(0, text.offsetByCodePoints(0, Math.min(count, length())));
    }
}
