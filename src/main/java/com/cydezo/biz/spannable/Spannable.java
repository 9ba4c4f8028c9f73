package com.cydezo.biz.spannable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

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

        /** Appends the image at its own size. */
        public Builder appendImage(Drawable image) {
            image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
            return appendSpan(new ImageSpan(image, ImageSpan.ALIGN_BASELINE), false);
        }

        public CharSequence build() {
            return text;
        }
    }
}
