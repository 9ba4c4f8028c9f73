package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

/**
 * Contract of a recreation room's primary bottom menu.
 */
public interface PrimaryBottomMenuContract {
    interface MenuView {
        void showSeedTip();
    }
}
