package com.cydezo.module.live_room.controller.danmu.widget;

/**
 * Hears the danmu panel open and close, as a landscape menu's input or a bottom menu's panel;
 * it shows and hides no danmu with the menu.
 */
public interface DanmuPanelListener extends DanmuMenuCallback, KeyboardStateListener {
    void onOpening();

    void onClosing();

    @Override
    default void show() {
    }

    @Override
    default void hide() {
    }

    @Override
    default void onPanelShown() {
        onOpen();
    }

    @Override
    default void onPanelHidden() {
        onClose();
    }

    @Override
    default void onKeyboardShown() {
    }

    @Override
    default void onKeyboardHidden() {
    }
}
