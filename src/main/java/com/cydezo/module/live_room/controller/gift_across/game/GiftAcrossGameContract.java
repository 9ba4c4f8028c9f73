package com.cydezo.module.live_room.controller.gift_across.game;

import com.cydezo.module.live_room.controller.gift_across.base.GiftAcrossContract;
import com.dravavik.live.tv.model.NewDanmuSocketModel;

import tv.fennevel.arch.ControllerActivity;

/**
 * Contract of a game room's gift-across banners.
 */
public interface GiftAcrossGameContract {
    interface Presenter extends GiftAcrossContract.Presenter {
    }

    interface GiftAcrossGameView {
        /** Sets the banners up once the room shows its first frame. */
        void initGiftAcross();

        /** Shows a banner telling of a gift sent (its socket message). */
        void showBanner(String text, NewDanmuSocketModel socketModel);

        void dismissBanner();

        ControllerActivity getActivity();
    }
}
