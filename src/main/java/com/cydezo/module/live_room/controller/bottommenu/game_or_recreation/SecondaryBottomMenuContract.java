package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

/**
 * Contract of a recreation room's secondary bottom menu.
 */
public interface SecondaryBottomMenuContract {
    interface MenuView {
        void showSeedTip();
    }
}
