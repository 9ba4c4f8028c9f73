package com.cydezo.module.live_room.controller.action.base;

/**
 * Contract of a room's action area: its activities and its recharge entry.
 */
public interface BaseActionContract {
    interface BaseActionView<P extends BasePresenterApi> {
        /** Loads and shows the room's activities again. */
        void refreshActions();

        /** Shows the recharge offer the user has: a first (first > 0) or second one. */
        void updateRecharge(int first, int second);

        void setActionVisible(boolean visible);
    }

    interface BasePresenterApi {
    }
}
