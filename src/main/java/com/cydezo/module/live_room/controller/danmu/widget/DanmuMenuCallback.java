package com.cydezo.module.live_room.controller.danmu.widget;

/**
 * Hears the landscape menu's input open and close, and shows and hides the danmu with the menu.
 */
public interface DanmuMenuCallback extends DanmuInputStateListener {
    void onOpen();

    void onClose();

    void show();

    void hide();

    @Override
    default void onInputShown() {
        onOpen();
    }

    @Override
    default void onInputHidden() {
        onClose();
    }
}
