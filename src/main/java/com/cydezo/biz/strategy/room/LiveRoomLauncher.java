/*
 * Opens the game live room through ARouter, identified by the anchor's uid, the room number and
 * the category.
 */
package com.cydezo.biz.strategy.room;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.strategy.route.IntentKeys;
import com.cydezo.biz.strategy.route.RoutePaths;

/**
 * Opens a live room from a list: the game room of the anchor (uid), with its room number and
 * category.
 */
public class LiveRoomLauncher {

    /**
     * Each setter returns the builder so the calls can be chained. Any value left unset goes out
     * as 0 or null.
     */
    public static class Builder {
        private int uid;
        private String no;
        private int categoryId;

        public Builder uid(int uid) {
            this.uid = uid;
            return this;
        }

        public Builder no(String no) {
            this.no = no;
            return this;
        }

        public Builder categoryId(int categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        /**
         * Passes only these three extras; the room finds its stream from them.
         */
        public void start() {
            ARouter.getInstance().build(RoutePaths.LIVEROOM_GAME_LIVE)
                    .withInt(IntentKeys.GameLiveRoomKeys.ANCHOR_UID, uid)
                    .withString(IntentKeys.GameLiveRoomKeys.NO, no)
                    .withInt(IntentKeys.GameLiveRoomKeys.ROOM_CATEGORY_ID, categoryId)
                    .navigation();
        }
    }
}
