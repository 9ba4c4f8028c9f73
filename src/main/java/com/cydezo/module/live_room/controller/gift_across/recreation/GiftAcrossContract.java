package com.cydezo.module.live_room.controller.gift_across.recreation;

/**
 * Contract of a voice or recreation room's gift-across banners.
 */
public interface GiftAcrossContract {
    interface GiftAcrossView {
        /** Shows no banner; none is shown in this tree. */
        default void showEmpty() {
        }
    }
}
