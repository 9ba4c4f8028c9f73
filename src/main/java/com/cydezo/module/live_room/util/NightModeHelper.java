package com.cydezo.module.live_room.util;

import com.cydezo.module.live_room.controller.danmu.game.GameDanmuListContract;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagListListeners;

/**
 * Shows a room's skinned parts again after the skin (day or night) changed.
 */
public class NightModeHelper {
    public static void applySkin(GameDanmuListContract.GameDanmuListView danmuList,
                                 GiftBagListListeners.GiftUserCardListener giftPanel) {
        if (danmuList != null) {
            danmuList.refreshList();
        }
        if (giftPanel != null) {
            giftPanel.refreshPanel();
        }
    }
}
