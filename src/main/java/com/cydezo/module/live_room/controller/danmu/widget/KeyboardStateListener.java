package com.cydezo.module.live_room.controller.danmu.widget;

/**
 * Hears the bottom menu's panel and the soft keyboard come and go.
 */
public interface KeyboardStateListener {
    void onPanelHidden();

    void onPanelShown();

    void onKeyboardHidden();

    void onKeyboardShown();
}
