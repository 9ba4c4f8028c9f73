package com.cydezo.biz.spannable;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Builds styled text.
 */
public class Spannable {
    /** Text and spans in order. */
    public static class Builder {
        private final SpannableStringBuilder text = new SpannableStringBuilder();

        public Builder(Context context) {
        }

        public Builder append(String part) {
            text.append(part);
            return this;
        }

        /** Appends a span standing for one character; inclusive spans grow with text typed at their end. */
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
