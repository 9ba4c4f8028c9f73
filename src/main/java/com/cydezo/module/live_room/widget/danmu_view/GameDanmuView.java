/*
 * A vertical stack of danmu text lines that keeps only the five newest. Each line takes the size
 * and alpha that are current when it is added. addDanmu adds white lines, while subclasses call
 * addLine with their own colour. Changing the size or alpha restyles all lines on screen and every
 * later one.
 */
package com.cydezo.module.live_room.widget.danmu_view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravavik.live.tv.model.NewDanmuSocketModel;

/**
 * Danmu over a landscape room: the latest lines, in the chosen text size and alpha (0 to 1).
 */
public class GameDanmuView extends LinearLayout {
    private static final int MAX_LINES = 5;
    private float textSizeSp = 14;
    private float textAlpha = 1f;

    public GameDanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addDanmu(NewDanmuSocketModel model) {
        addLine(model, 0xFFFFFFFF);
    }

    protected void addLine(NewDanmuSocketModel model, int color) {
        // A model whose roomChatDown is null adds no line.
        if (model.roomChatDown == null) {
            return;
        }
        TextView line = new TextView(getContext());
        line.setText(model.roomChatDown.txt);
        line.setTextColor(color);
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        line.setAlpha(textAlpha);
        addView(line);
        // Adding the sixth line removes the oldest one, at index 0, keeping five.
        if (getChildCount() > MAX_LINES) {
            removeViewAt(0);
        }
    }

    /** Text from 10sp (0) to 24sp (1). */
    public void setDanmuTextScale(float scale) {
        // The scale is linear: 0 gives 10sp, 0.5 gives 17sp and 1 gives 24sp; values outside 0 to
        // 1 are not clamped.
        textSizeSp = 10 + scale * 14;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        }
    }

    public void setDanmuTextAlpha(float alpha) {
        textAlpha = alpha;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(textAlpha);
        }
    }

    /**
     * clear and release below do the same; none of them stops later addDanmu calls from adding
     * lines.
     */
    public void clearDanmakusOnScreen() {
        removeAllViews();
    }

    public void clear() {
        removeAllViews();
    }

    public void release() {
        removeAllViews();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
