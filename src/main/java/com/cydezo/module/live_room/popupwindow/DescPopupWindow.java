package com.cydezo.module.live_room.popupwindow;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * A titled message with a confirm button, shown over the screen where its gravity puts it.
 */
public class DescPopupWindow {
    private final AlertDialog dialog;

    public DescPopupWindow(Context context) {
        dialog = new AlertDialog.Builder(context).create();
    }

    /** The title, the message and what confirming does (it is handed the button). */
    public void setContent(String title, String content, View.OnClickListener onConfirm) {
        dialog.setTitle(title);
        dialog.setMessage(content);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", (d, which) ->
                onConfirm.onClick(dialog.getButton(AlertDialog.BUTTON_POSITIVE)));
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", (d, which) -> dialog.dismiss());
    }

    public void setOutsideTouchDismiss(boolean dismiss) {
        dialog.setCanceledOnTouchOutside(dismiss);
    }

    public void setBackPressDismiss(boolean dismiss) {
        dialog.setCancelable(dismiss);
    }

    public void setPopupGravity(int gravity) {
        dialog.getWindow().setGravity(gravity);
    }

    public void showPopup() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
