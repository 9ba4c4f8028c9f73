package com.cydezo.module.live_room.popupwindow;

import android.app.Activity;

import com.cydezo.biz.core.model.NewRoomInfoModel;

/**
 * Offers to share a screenshot of a room taken in landscape, as in portrait.
 */
public class HorizontalSharePopup extends VerticalSharePopup {
    public HorizontalSharePopup(Activity activity, NewRoomInfoModel roomInfo, String path) {
        super(activity, roomInfo, path);
    }
}
