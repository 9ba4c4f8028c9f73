package com.cydezo.module.live_room.controller.bottommenu.base;

import com.cydezo.module.live_room.controller.danmu.widget.DanmuViewListener;
import com.cydezo.module.live_room.controller.danmu.widget.KeyboardStateListener;
import com.cydezo.module.live_room.controller.danmu.widget.VisibilityCallback;

import la.shanggou.live.models.User;

/**
 * Contract between a room's bottom menu (its send-danmu bar) and its presenter.
 */
public interface BottomMenuContract {
    /** The bottom menu as its presenter and the other controllers see it. */
    interface BottomMenuListener<P> {
        /** Sets the menu up once the room shows its first frame. */
        void initBottomMenu();

        /** Shows the menu's state again: the bar collapsed, its buttons as the room allows. */
        void resetBottomBar();

        void openInputPanel();

        /** Opens the input with a mention of user. */
        void onAtUser(User user);

        void addKeyboardStateListener(KeyboardStateListener listener);

        /** Shows and hides a view with the menu. */
        void setVisibilityCallback(VisibilityCallback callback);

        /** Tells listener when the danmu input shows and hides. */
        void setDanmuViewListener(DanmuViewListener listener);

        /** The room is being left. */
        void onClose();

        /** The menu's presenter stopped with the screen. */
        void onPresenterStop();
    }

    /** The menu as the screen asks it on a back press. */
    interface BottomMenuView {
        void handleBack();
    }

    interface BottomMenuPresenterContract {
        /** Has the menu show its state again. */
        void refreshMenuState();

        /** The menu is gone: nothing is shown any more. */
        void markReleased();

        boolean isReleased();
    }
}
