package com.cydezo.module.live_room.util;

import android.app.Activity;

import com.cydezo.biz.core.model.NewRoomInfoModel;

/**
 * Offers to share a room from landscape, as from portrait.
 */
public class ShareHelper {
    private final VerShareDialogUtil dialog;

    public ShareHelper(Activity activity, NewRoomInfoModel roomInfo) {
        dialog = new VerShareDialogUtil(activity, roomInfo);
    }

    public void share() {
        dialog.showShareDialog();
    }
}
