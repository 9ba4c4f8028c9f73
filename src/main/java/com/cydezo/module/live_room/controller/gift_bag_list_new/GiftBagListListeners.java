package com.cydezo.module.live_room.controller.gift_bag_list_new;

/**
 * What a room's gift bag is registered as.
 */
public interface GiftBagListListeners {
    interface GiftUserCardListener extends GiftBagContract.GiftUserCardListener {
        /** Shows the bag again, after the skin changed. */
        void refreshPanel();
    }
}
