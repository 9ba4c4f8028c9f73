package com.cydezo.module.live_room.controller.gift_bag_list_new;

/**
 * Contract of a room's gift bag list.
 */
public interface GiftBagListContract {
    interface GiftBagListView {
    }

    interface GiftView {
        void show();
    }
}
