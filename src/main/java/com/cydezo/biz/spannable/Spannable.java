package com.cydezo.biz.spannable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;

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

    /** Text, images and spans in order, the text at the size given with textSize (pixels). */
    public static class Builder {
        private final SpannableStringBuilder text = new SpannableStringBuilder();
        private int textSize;

        public Builder(Context context) {
        }

        public Builder textSize(int px) {
            textSize = px;
            return this;
        }

        public Builder append(String part) {
            int start = text.length();
            text.append(part);
            if (textSize > 0) {
                text.setSpan(new AbsoluteSizeSpan(textSize), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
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

        public Builder appendSpan(Object span) {
            return appendSpan(span, false);
        }

        /** Appends the image, scaled to the text size's height. */
        public Builder appendImage(Drawable image) {
            int height = textSize > 0 ? textSize : image.getIntrinsicHeight();
            int width = image.getIntrinsicHeight() > 0 ? image.getIntrinsicWidth() * height / image.getIntrinsicHeight() : height;
            image.setBounds(0, 0, width, height);
            return appendSpan(new ImageSpan(image, ImageSpan.ALIGN_BASELINE));
        }

        /** Appends the image; a tap on it (with a link movement method on the TextView) reaches the listeners. */
        public Builder appendClickableImage(Drawable image, View.OnClickListener[] listeners) {
            appendImage(image);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    for (View.OnClickListener listener : listeners) {
                        listener.onClick(widget);
                    }
                }
            }, text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public CharSequence build() {
            return text;
        }
    }
}
