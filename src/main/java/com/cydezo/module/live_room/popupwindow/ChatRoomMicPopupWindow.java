package com.cydezo.module.live_room.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A tip pointing at the mic manager button (at x, y in the window): seats are free to apply for.
 */
public class ChatRoomMicPopupWindow extends PopupWindow {
    private final View parent;
    private final int x;
    private final int y;

    public ChatRoomMicPopupWindow(Context context, View parent, int x, int y) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.parent = parent;
        this.x = x;
        this.y = y;
        TextView tip = new TextView(context);
        tip.setText("麦位空闲，快来申请聊天吧");
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(0xCC6F72F2);
        setContentView(tip);
    }

    public void showTip() {
        showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
    }
}
