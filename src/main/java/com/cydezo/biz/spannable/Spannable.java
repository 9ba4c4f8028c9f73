package com.cydezo.biz.spannable;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

/**
 * Builds styled texts.
 */
public class Spannable {
    /** text with [start, end) in the colour colorRes; flags are the span's Spanned flags. */
    public static CharSequence colorSpan(Context context, String text, int start, int end, int colorRes, int flags) {
        SpannableString result = new SpannableString(text);
        result.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end, flags);
        return result;
    }
}
