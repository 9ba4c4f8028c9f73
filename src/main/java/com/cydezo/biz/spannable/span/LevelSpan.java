/*
 * Draws a level badge in place of the spanned text: getSize reports its width and draw paints the
 * rounded box and white label, both measuring the label at the span's own text size.
 */
package com.cydezo.biz.spannable.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

/**
 * A user's level as a badge: "Lv.N" in a rounded box whose colour rises with the level, sized to
 * the TextView's text.
 */
public class LevelSpan extends ReplacementSpan {
    private static final int[] COLORS = {0xFF34C759, 0xFF007AFF, 0xFFAF52DE, 0xFFFF9500, 0xFFFF3B30};
    private final String label;
    private final int color;
    private final float textSize;

    public LevelSpan(Context context, int level, TextView textView) {
        this.label = "Lv." + level;
        // The colour steps every 20 levels, negatives counting as 0 and the last colour covering
        // the rest: level 45 gives 45 / 20 = 2, and level 150 gives min(7, 4) = 4.
        this.color = COLORS[Math.min(Math.max(level, 0) / 20, COLORS.length - 1)];
        this.textSize = textView.getTextSize() * 0.75f;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The label's width plus one text size, which leaves half a text size of padding on each
        // side, since draw starts the label at x + textSize / 2.
        return (int) (measure(paint) + textSize);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float oldSize = paint.getTextSize();
        int oldColor = paint.getColor();
        float width = measure(paint) + textSize;
        float height = textSize * 1.4f;
        float boxTop = top + (bottom - top - height) / 2;
        paint.setColor(color);
        canvas.drawRoundRect(new RectF(x, boxTop, x + width, boxTop + height), height / 2, height / 2, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        // This baseline puts the label roughly in the middle of the box: with textSize 30 the box
        // is 42 high, and the baseline sits at boxTop + 36 - 3 = boxTop + 33.
        canvas.drawText(label, x + textSize / 2, boxTop + (height + textSize) / 2 - textSize * 0.1f, paint);
        paint.setTextSize(oldSize);
        paint.setColor(oldColor);
    }

    private float measure(Paint paint) {
        // The paint's size is changed only for the measurement and then put back, so the caller's
        // paint keeps its own size.
        float oldSize = paint.getTextSize();
        paint.setTextSize(textSize);
        float width = paint.measureText(label);
        paint.setTextSize(oldSize);
        return width;
    }
}
