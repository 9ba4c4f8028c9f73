/*
 * Specializes the base contract for the menu: presenter actions cover follow, unfollow, and
 * EventBus and socket registration, while view actions give the presenter the user id, follow and
 * online-count setters, visibility control and the hosting activity.
 */
package com.cydezo.module.live_room.controller.game_around_menu;

import tv.fennevel.arch.ControllerActivity;

public abstract interface GameAroundMenuContract {

    interface GameAroundMenuPresenterActions extends GameAroundBaseContract.GameAroundPresenterBase {

        void unfollow();

        void registerEventBus();

        void unregisterEventBus();

        void setOnlineCount(int onlineCount);

        void registerSocket();

        void follow();

        void unregisterSocket();
    }

    interface GameAroundMenuViewActions extends GameAroundBaseContract.GameAroundViewBase<GameAroundMenuPresenterActions> {

        void setFollowButtonVisible(boolean visible);

        void setLoading(boolean loading);

        boolean isFollowing();

        int getUserId();

        void hide();

        void setFollowed(boolean followed);

        void show();

        boolean isMenuVisible();

        void setOnlineCount2(int onlineCount);

        void showPlayTypeError();

        /**
         * The presenter uses this activity to fetch the shared RoomViewModel and as the lifecycle
         * owner for its observers.
         */
        ControllerActivity getActivity();
    }
}
