/*
 * Builds both views in code, so a layout only gives the bar its size. The left image sits at the
 * start edge and the right text at the end edge. Both are centred vertically and fill the bar's
 * height, so the whole height can be tapped.
 */
package com.cydezo.lib.widget.topbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravavik.live.tv.R;

/**
 * A screen's top bar: a back image on the left and a text button ({@code txt_btn_right}) on the
 * right.
 */
public class TopBarNew extends FrameLayout {
    private final ImageView leftView;
    private final TextView rightView;

    public TopBarNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftView = new ImageView(context);
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        rightView = new TextView(context);
        // The fixed id lets layouts and other code find the right button with findViewById.
        rightView.setId(R.id.txt_btn_right);
        rightView.setGravity(Gravity.CENTER);
        // Twelve density-independent pixels of side padding, as pixels: at density 3 this is 36
        // px. The cast drops any fraction.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        rightView.setPadding(padding, 0, padding, 0);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setRightText(String text) {
        rightView.setText(text);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    /** The right text's colour, given as a colour resource. */
    public void setRightTextColor(int colorRes) {
        // Resolves the colour with no theme, so a themed colour resource uses its value without a
        // theme.
        rightView.setTextColor(getResources().getColor(colorRes, null));
    }

    public void setLeftImg(int drawableRes) {
        leftView.setImageResource(drawableRes);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }
}
