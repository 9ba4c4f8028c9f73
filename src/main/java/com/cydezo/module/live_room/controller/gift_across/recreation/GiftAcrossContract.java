package com.cydezo.module.live_room.controller.gift_across.recreation;

/**
 * Contract of a voice or recreation room's gift-across banners.
 */
public interface GiftAcrossContract {
    interface GiftAcrossView {
    }
}
