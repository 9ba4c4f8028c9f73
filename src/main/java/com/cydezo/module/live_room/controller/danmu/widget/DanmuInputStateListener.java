package com.cydezo.module.live_room.controller.danmu.widget;

/**
 * Hears the landscape danmu input shown and hidden; as a danmu callback, shown and hidden are
 * the input's.
 */
public interface DanmuInputStateListener extends DanmuCallback {
    void onInputShown();

    void onInputHidden();

    @Override
    default void onShow() {
        onInputShown();
    }

    @Override
    default void onHide() {
        onInputHidden();
    }

    @Override
    default void onExpand() {
    }

    @Override
    default void onCollapse() {
    }
}
