/*
 * Exposes a live room's anchor uid, category id, game number and its shared room and danmu view
 * models.
 */
package com.cydezo.module.live_room;

import androidx.annotation.NonNull;

import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;

public interface LiveRoomHost {
    int getCategoryId();

    String getGameNo();

    @NonNull
    RoomViewModel getRoomViewModel();

    @NonNull
    DanmuViewModel getDanmuViewModel();

    int getAnchorUid();
}
