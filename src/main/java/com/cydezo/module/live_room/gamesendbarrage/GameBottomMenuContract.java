/*
 * Defines the game room bottom-menu view, which can also show an unread count, and its presenter,
 * which adds calls to register and unregister events, on top of the shared bottom-menu contract.
 */
package com.cydezo.module.live_room.gamesendbarrage;

import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;

public interface GameBottomMenuContract extends BottomMenuContract {
    interface GameBottomMenuViewContract extends BottomMenuListener<GameBottomMenuPresenterContract> {
        void showUnreadCount(int count);
    }

    interface GameBottomMenuPresenterContract extends BottomMenuPresenterContract {
        void registerEvents();

        void unregisterEvents();
    }
}
