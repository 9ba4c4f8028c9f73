/*
 * Replaces the spanned text with a fixed-width label box. The animator started in the constructor
 * sweeps a band across the box, and each frame it invalidates the TextView, so draw runs again and
 * reads the animator's current value.
 */
package com.cydezo.biz.spannable.span;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

/**
 * A user's special number as a label: a coloured box (by the number's type) of the given size with
 * the number in it, and a light band sweeping over it, which redraws the TextView until release().
 */
public class NoLabelSpan extends ReplacementSpan {
    private static final int[] COLORS = {0xFF8E8E93, 0xFFFF9500, 0xFFFF2D55, 0xFFAF52DE};
    private final String no;
    private final int color;
    private final int width;
    private final int height;
    private final ValueAnimator shine = ValueAnimator.ofFloat(0f, 1f);

    public NoLabelSpan(Context context, String no, int noType, TextView textView, int width, int height) {
        this.no = no;
        // noType picks the colour and is clamped to the table: 5 gives index 3, and -1 gives index
        // 0.
        this.color = COLORS[Math.min(Math.max(noType, 0), COLORS.length - 1)];
        this.width = width;
        this.height = height;
        // One sweep takes 1500 ms and repeats until release cancels it.
        shine.setDuration(1500);
        shine.setRepeatCount(ValueAnimator.INFINITE);
        shine.addUpdateListener(animation -> textView.invalidate());
        shine.start();
    }

    /** Stops the sweep, which holds the TextView. */
    public void release() {
        shine.cancel();
        shine.removeAllUpdateListeners();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The caller fixes the width; fm is left untouched, so the line keeps the text's own
        // height.
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int boxTop = top + (bottom - top - height) / 2;
        int oldColor = paint.getColor();
        paint.setColor(color);
        canvas.drawRoundRect(new RectF(x, boxTop, x + width, boxTop + height), height / 2f, height / 2f, paint);
        paint.setColor(0x66FFFFFF);
        // The band is height / 2 wide and runs from x - height to x + width as the value goes from
        // 0 to 1, so it starts and ends outside the box: with width 100, height 40 and value 0.5
        // it spans x + 30 to x + 50.
        float band = x + (width + height) * (Float) shine.getAnimatedValue() - height;
        if (band + height / 2f > x && band < x + width) {
            canvas.drawRect(Math.max(band, x), boxTop, Math.min(band + height / 2f, x + width), boxTop + height, paint);
        }
        paint.setColor(Color.WHITE);
        float textWidth = paint.measureText(no);
        // The number is centred horizontally and drawn on the line's baseline at the paint's
        // current size.
        canvas.drawText(no, x + (width - textWidth) / 2, y, paint);
        paint.setColor(oldColor);
    }
}
