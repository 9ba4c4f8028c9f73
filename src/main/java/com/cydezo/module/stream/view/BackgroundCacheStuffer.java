/*
 * Sizes and paints one colour danmaku for the flame danmaku library: measure fixes a pill-shaped
 * box from the text size and padding, and drawDanmaku fills it from values read out of the
 * danmaku's tag map. The box holds a square avatar slot on the left, then the at-user prefix and
 * the text, and for a noble danmaku a second square slot on the right for the noble icon. Both
 * methods build their strings through atUser and text, so the width that is measured matches what
 * is drawn. The Paint and RectF fields are reused on every draw.
 */
package com.cydezo.module.stream.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

/**
 * Draws a colour danmaku from its tag: on a rounded background edged in its colour, the sender's
 * avatar, the users it is sent to (in the sender's nickname colour), its text, and a noble's icon
 * after a noble danmaku (type 2).
 */
public class BackgroundCacheStuffer extends BaseCacheStuffer {
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint) {
        // Height is one line of text plus padding above and below: text size 30 with padding 5
        // gives 40. Width adds a square avatar slot as wide as that height, the measured prefix
        // and text, and padding on both sides.
        float height = paint.getTextSize() + danmaku.padding * 2;
        float width = height + paint.measureText(atUser(danmaku) + text(danmaku)) + danmaku.padding * 2;
        if (isNoble(danmaku)) {
            // A noble danmaku reserves another square of the same height at the right end for its
            // icon.
            width += height;
        }
        danmaku.paintWidth = width;
        danmaku.paintHeight = height;
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        float height = danmaku.paintHeight;
        rect.set(left, top, left + danmaku.paintWidth, top + height);
        background.setStyle(Paint.Style.FILL);
        background.setColor(0x66000000);
        // A corner radius of half the height makes both ends semicircular; 0x66000000 is black
        // with partial alpha.
        canvas.drawRoundRect(rect, height / 2, height / 2, background);
        background.setStyle(Paint.Style.STROKE);
        // The same rect is stroked again as the border, in white when nobleColor is absent or
        // cannot be parsed.
        background.setColor(color(tag(danmaku, "nobleColor"), Color.WHITE));
        canvas.drawRoundRect(rect, height / 2, height / 2, background);
        drawBitmap(canvas, (Bitmap) tag(danmaku, "headBitmap"), left, top, height);
        // The text starts one padding to the right of the avatar square.
        float x = left + height + danmaku.padding;
        // ascent is negative, so subtracting it puts the baseline one ascent below the top
        // padding.
        float baseline = top + danmaku.padding - paint.ascent();
        String atUser = atUser(danmaku);
        paint.setColor(color(tag(danmaku, "nickColor"), Color.WHITE));
        canvas.drawText(atUser, x, baseline, paint);
        // The message text continues right after the prefix, which is empty when no atUser is set.
        x += paint.measureText(atUser);
        paint.setColor(danmaku.textColor);
        canvas.drawText(text(danmaku), x, baseline, paint);
        if (isNoble(danmaku)) {
            drawBitmap(canvas, (Bitmap) tag(danmaku, "nobleBitmap"), left + danmaku.paintWidth - height, top, height);
        }
    }

    private static void drawBitmap(Canvas canvas, Bitmap bitmap, float left, float top, float size) {
        if (bitmap != null) {
            // A null source rect scales the whole bitmap into the square; a null bitmap leaves the
            // slot blank, but measure still reserved its space.
            canvas.drawBitmap(bitmap, null, new RectF(left, top, left + size, top + size), null);
        }
    }

    /**
     * A tag that is not a Map yields null for every key: nothing counts as noble, colours fall
     * back to white and the text falls back to danmaku.text.
     */
    private static Object tag(BaseDanmaku danmaku, String key) {
        return danmaku.tag instanceof Map ? ((Map<?, ?>) danmaku.tag).get(key) : null;
    }

    private static boolean isNoble(BaseDanmaku danmaku) {
        // equals on a boxed 2 needs no unboxing, so a missing or non-Integer danmuType simply
        // counts as not noble.
        return Integer.valueOf(2).equals(tag(danmaku, "danmuType"));
    }

    private static String atUser(BaseDanmaku danmaku) {
        Object atUser = tag(danmaku, "atUser");
        return TextUtils.isEmpty((String) atUser) ? "" : atUser + " ";
    }

    private static String text(BaseDanmaku danmaku) {
        Object text = tag(danmaku, "txt");
        return text == null ? String.valueOf(danmaku.text) : (String) text;
    }

    /** "#RRGGBB" as a colour; anything else (an absent colour is "#null") as the fallback. */
    private static int color(Object hex, int fallback) {
        try {
            // The cast of a non-string and parseColor's IllegalArgumentException for an unknown
            // string are both RuntimeExceptions, so either one returns the fallback.
            return Color.parseColor((String) hex);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
