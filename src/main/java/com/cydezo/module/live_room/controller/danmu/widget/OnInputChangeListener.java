package com.cydezo.module.live_room.controller.danmu.widget;

/**
 * Hears the danmu input: shown, changed, hidden, and a danmu sent.
 */
public interface OnInputChangeListener {
    void onInputShow();

    void onInputChange();

    void onInputHide();

    void onInputSend();
}
