package com.cydezo.module.live_room.controller.gift_across.game;

/**
 * Contract of a game room's gift-across banners.
 */
public interface GiftAcrossGameContract {
    interface Presenter {
    }

    interface GiftAcrossGameView {
        /** Sets the banners up once the room shows its first frame. */
        void initGiftAcross();
    }
}
