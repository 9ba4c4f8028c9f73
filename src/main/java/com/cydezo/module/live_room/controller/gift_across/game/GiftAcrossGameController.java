package com.cydezo.module.live_room.controller.gift_across.game;

import com.cydezo.module.live_room.controller.gift_across.base.GiftAcrossManager;

import tv.fennevel.arch.ControllerActivity;

/**
 * A game room's gift-across banners; none shows in this tree.
 */
public class GiftAcrossGameController extends GiftAcrossManager<GiftAcrossGameContract.Presenter>
        implements GiftAcrossGameContract.GiftAcrossGameView {
    public GiftAcrossGameController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void initGiftAcross() {
    }
}
