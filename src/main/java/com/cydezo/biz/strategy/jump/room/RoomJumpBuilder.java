/*
 * Opens the game live room through ARouter, filling its intent extras from values set in chained
 * calls. start() reads the fields at call time, so a value never set goes out as 0 or null. The
 * same builder can be started more than once.
 */
package com.cydezo.biz.strategy.jump.room;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.strategy.route.IntentKeys;
import com.cydezo.biz.strategy.route.RoutePaths;

/**
 * Opens a game room: the anchor's, in a category, playing the URL it is given (if any).
 */
public class RoomJumpBuilder {
    /**
     * Sent under the anchor uid key, so the room opens for that id.
     */
    private int roomId;
    private int cateId;
    private String playUrl;
    private String encryptUrl;

    public RoomJumpBuilder setRoomId(int roomId) {
        this.roomId = roomId;
        return this;
    }

    public RoomJumpBuilder setCateId(int cateId) {
        this.cateId = cateId;
        return this;
    }

    /**
     * The two addresses are set together, so one call replaces both and a null argument clears the
     * old value.
     */
    public RoomJumpBuilder setPlayUrl(String playUrl, String encryptUrl) {
        this.playUrl = playUrl;
        this.encryptUrl = encryptUrl;
        return this;
    }

    /**
     * Each call builds a fresh navigation from the current fields; nothing is reset afterwards.
     */
    public void start() {
        ARouter.getInstance().build(RoutePaths.LIVEROOM_GAME_LIVE)
                .withInt(IntentKeys.GameLiveRoomKeys.ANCHOR_UID, roomId)
                .withInt(IntentKeys.GameLiveRoomKeys.ROOM_CATEGORY_ID, cateId)
                .withString(IntentKeys.GameLiveRoomKeys.PLAY_URL, playUrl)
                .withString(IntentKeys.GameLiveRoomKeys.ENCRYPT_URL, encryptUrl)
                .navigation();
    }
}
