package com.cydezo.module.live_room.controller.gift_bag_list_new;

import la.shanggou.live.models.User;

/**
 * Contract of a room's gift bag (the panel to send gifts).
 */
public interface GiftBagContract {
    interface GiftUserCardListener {
        /** Sets the bag up once the room shows its first frame. */
        void initGiftBag();

        /** Opens the bag to send gifts to user. */
        void showGiftBag(User user, boolean anchor);
    }
}
