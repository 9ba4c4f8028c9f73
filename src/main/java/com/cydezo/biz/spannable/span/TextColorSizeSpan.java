/*
 * Sets the paint's size for both measuring and drawing, so layout and painting agree, and adds the
 * colour only when drawing.
 */
package com.cydezo.biz.spannable.span;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Text in a colour and a size (pixels).
 */
public class TextColorSizeSpan extends MetricAffectingSpan {
    private final int color;
    private final int sizePx;

    public TextColorSizeSpan(int color, int sizePx) {
        this.color = color;
        this.sizePx = sizePx;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        updateMeasureState(paint);
        paint.setColor(color);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // sizePx is an absolute pixel size and replaces whatever size the paint had.
        paint.setTextSize(sizePx);
    }
}
