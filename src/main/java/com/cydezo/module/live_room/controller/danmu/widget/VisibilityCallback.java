package com.cydezo.module.live_room.controller.danmu.widget;

/**
 * A view shown and hidden with the bottom menu, told when it was.
 */
public interface VisibilityCallback {
    void onShown();

    void onHidden();

    void show();

    void hide();
}
