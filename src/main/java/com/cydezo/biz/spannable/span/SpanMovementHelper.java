package com.cydezo.biz.spannable.span;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * The movement method that lets taps reach the clickable spans of a TextView.
 */
public class SpanMovementHelper {
    public static MovementMethod getInstance() {
        return LinkMovementMethod.getInstance();
    }
}
