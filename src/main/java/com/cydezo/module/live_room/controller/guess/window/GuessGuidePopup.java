/*
 * Builds a popup holding one tip text, which showAtAnchor shows below the anchor view. A tap on
 * the tip runs the landscape listener, if one is set, and then closes the popup.
 */
package com.cydezo.module.live_room.controller.guess.window;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydezo.module_live_room.R;

/**
 * The first-guess tip by the full-screen button: a tap turns the room to landscape.
 */
public class GuessGuidePopup extends PopupWindow {
    private final View anchor;
    private Runnable landscapeListener;

    public GuessGuidePopup(Context context, View anchor) {
        super(context);
        this.anchor = anchor;
        TextView tip = new TextView(context);
        tip.setText(R.string.guess_guide_tip);
        tip.setOnClickListener(v -> {
            // The listener is optional; without one, a tap only dismisses the popup.
            if (landscapeListener != null) {
                landscapeListener.run();
            }
            dismiss();
        });
        setContentView(tip);
        // Both sides wrap their content, so the popup takes the size of the tip text.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }

    public void setOnLandscapeClickListener(Runnable listener) {
        landscapeListener = listener;
    }

    public void showAtAnchor() {
        showAsDropDown(anchor);
    }
}
