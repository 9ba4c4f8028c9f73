package com.cydezo.biz.spannable;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

    /** Text and spans in order. */
    public static class Builder {
        private final SpannableStringBuilder text = new SpannableStringBuilder();

        public Builder(Context context) {
        }

        public Builder append(String part) {
            text.append(part);
            return this;
        }

        /** Appends a span standing for one character; an inclusive span grows with text added at its end. */
        public Builder appendSpan(Object span, boolean inclusive) {
            int start = text.length();
            text.append(' ');
            text.setSpan(span, start, text.length(),
                    inclusive ? Spanned.SPAN_EXCLUSIVE_INCLUSIVE : Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public CharSequence build() {
            return text;
        }
    }
}
