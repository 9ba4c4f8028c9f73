package com.cydezo.module.live_room.controller.gift_bag_list_new;

/**
 * Contract of a room's gift bag list.
 */
public interface GiftBagListContract {
    interface GiftBagListView {
    }

    /** The gift panel as a voice or recreation room sets it up. */
    interface GiftUserCardListener {
        void inflate();
    }

    interface GiftView {
        void show();
    }
}
