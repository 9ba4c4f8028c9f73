package com.cydezo.module.live_room.controller.gift_bag_list_new;

import com.cydezo.biz.core.model.StreamBean;

import java.util.List;

import la.shanggou.live.models.User;

/**
 * The new gift panel's parts a chat room calls.
 */
public interface GiftBagListNew {
    /** Shows a user's card with the room's seated users to send gifts to. */
    interface GiftUserCardListener {
        void onShowUserCard(User user, List<StreamBean> streams, boolean anchor);
    }
}
