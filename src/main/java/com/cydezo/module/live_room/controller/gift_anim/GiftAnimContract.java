/*
 * Declares the calls a room's gift animation view takes: a gift notice, a gift config sent by a
 * user, a text message, and an animation for a room and user.
 */
package com.cydezo.module.live_room.controller.gift_anim;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.proto.gateway.GiftNotify;

/**
 * Contract of a room's gift animations.
 */
public interface GiftAnimContract {
    interface GiftAnimView {
        void showGiftNotify(GiftNotify notify);

        void showGiftConfig(GiftConfig giftConfig, String userId);

        void showMessage(String message);

        void showGiftAnimation(int roomId, String userId, int hasGood);
    }
}
