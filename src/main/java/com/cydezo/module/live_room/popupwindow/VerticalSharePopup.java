/*
 * Builds a dialog that shows the screenshot stored at the given path, with one share button that
 * shares the room's title and room page address rather than the image. The dialog is made once in
 * the constructor; show, isShowing and dismiss all act on that one dialog.
 */
package com.cydezo.module.live_room.popupwindow;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.StrategyConfig;
import com.cydezo.module_live_room.R;
import com.cydezo.ushare.UShare;

/**
 * Offers to share a screenshot of a room taken in portrait: it shows the image; sharing shares the
 * room.
 */
public class VerticalSharePopup {
    private final AlertDialog dialog;

    public VerticalSharePopup(Activity activity, NewRoomInfoModel roomInfo, String path) {
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        // Decodes the file on the calling thread; if it can't be decoded, decodeFile returns null
        // and the image stays empty.
        image.setImageBitmap(BitmapFactory.decodeFile(path));
        dialog = new AlertDialog.Builder(activity)
                .setView(image)
                .setPositiveButton(R.string.share_title, (d, which) ->
                        UShare.INSTANCE.share(activity, roomInfo.title, StrategyConfig.getRoomUrl(roomInfo.uid)))
                .create();
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
