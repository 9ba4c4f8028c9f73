/*
 * Wraps a plain AlertDialog with one checkbox whose state is read from GiftShieldUtil when the
 * object is built, and whose every toggle is written straight back through
 * GiftShieldUtil.setGiftShielded.
 */
package com.cydezo.module.live_room.dialog;

import android.app.AlertDialog;

import com.cydezo.module.live_room.util.GiftShieldUtil;
import com.cydezo.module_live_room.R;

import tv.fennevel.arch.ControllerActivity;

/**
 * A room's settings from portrait: whether to hide other users' gifts.
 */
public class RoomSettingDialog {
    /**
     * Built once in the constructor, so the checkbox shows the shield state at construction, not
     * at show.
     */
    private final AlertDialog dialog;

    public RoomSettingDialog(int anchorUid, ControllerActivity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.room_setting_title)
                .setMultiChoiceItems(new CharSequence[]{activity.getString(R.string.room_setting_gift_shield)},
                        new boolean[]{GiftShieldUtil.isGiftShielded()},
                        (d, which, checked) -> GiftShieldUtil.setGiftShielded(checked))
                .create();
    }

    /**
     * Shows the dialog built in the constructor directly, outside any FragmentManager.
     */
    public void show(String tag) {
        dialog.show();
    }
}
