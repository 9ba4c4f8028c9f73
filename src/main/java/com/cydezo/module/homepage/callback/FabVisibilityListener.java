package com.cydezo.module.homepage.callback;

/**
 * Told when a list's floating button is to show (scrolling back) or hide (scrolling on).
 */
public interface FabVisibilityListener {
    void onShow();

    void onHide();
}
