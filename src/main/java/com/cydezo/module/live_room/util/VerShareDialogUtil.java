package com.cydezo.module.live_room.util;

import android.app.Activity;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.StrategyConfig;
import com.cydezo.ushare.UShare;

/**
 * Offers to share a room from portrait: its title and its page.
 */
public class VerShareDialogUtil {
    private final Activity activity;
    private final NewRoomInfoModel roomInfo;

    public VerShareDialogUtil(Activity activity, NewRoomInfoModel roomInfo) {
        this.activity = activity;
        this.roomInfo = roomInfo;
    }

    /** Does nothing until the room's info is known. */
    public void showShareDialog() {
        if (roomInfo != null) {
            UShare.INSTANCE.share(activity, roomInfo.title, StrategyConfig.getRoomUrl(roomInfo.uid));
        }
    }
}
