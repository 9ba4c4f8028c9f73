package com.cydezo.module.live_room.controller.danmu.widget;

/**
 * Hears the danmu input show and hide (and its animation start and end).
 */
public interface DanmuViewListener {
    void onShow();

    void onHide();

    void onStart();

    void onEnd();
}
