package com.cydezo.biz.strategy.jump.room;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.strategy.route.IntentKeys;
import com.cydezo.biz.strategy.route.RoutePaths;

/**
 * Opens a game room: the anchor's, in a category.
 */
public class RoomJumpBuilder {
    private int roomId;
    private int cateId;

    public RoomJumpBuilder setRoomId(int roomId) {
        this.roomId = roomId;
        return this;
    }

    public RoomJumpBuilder setCateId(int cateId) {
        this.cateId = cateId;
        return this;
    }

    public void start() {
        ARouter.getInstance().build(RoutePaths.LIVEROOM_GAME_LIVE)
                .withInt(IntentKeys.GameLiveRoomKeys.ANCHOR_UID, roomId)
                .withInt(IntentKeys.GameLiveRoomKeys.ROOM_CATEGORY_ID, cateId)
                .navigation();
    }
}
