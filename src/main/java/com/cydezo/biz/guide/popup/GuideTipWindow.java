package com.cydezo.biz.guide.popup;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * A guide's tip image, shown by a view; a tap dismisses it.
 */
public class GuideTipWindow extends PopupWindow {
    public GuideTipWindow(Context context, int tipRes) {
        super(context);
        ImageView tip = new ImageView(context);
        tip.setImageResource(tipRes);
        tip.setOnClickListener(v -> dismiss());
        setContentView(tip);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
