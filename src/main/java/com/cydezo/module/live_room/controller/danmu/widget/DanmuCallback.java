package com.cydezo.module.live_room.controller.danmu.widget;

/**
 * Hears the danmu input shown and hidden, expanded and collapsed.
 */
public interface DanmuCallback {
    void onShow();

    void onHide();

    void onExpand();

    void onCollapse();
}
