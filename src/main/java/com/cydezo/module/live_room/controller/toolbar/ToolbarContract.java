/*
 * Declares the toolbar's view contract (toggle controls and touch auto-hide, show title and viewer
 * text, report visibility) with an empty presenter side.
 */
package com.cydezo.module.live_room.controller.toolbar;

import tv.fennevel.arch.BaseContract;

public interface ToolbarContract {

    /**
     * Presenter declares nothing.
     */
    interface Presenter {
    }

    interface View extends BaseContract.View<Presenter> {

        void setControlsHidden(boolean hidden);

        void setTouchBehaviorEnabled(boolean active);

        boolean isTouchBehaviorActive();

        void hideBottomBar();

        void setViewerCount(String formatViewCount);

        void setTitle(String title);

        boolean isToolbarVisible();

    }
}
