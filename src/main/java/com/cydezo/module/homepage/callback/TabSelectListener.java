package com.cydezo.module.homepage.callback;

/**
 * A page that hears when its tab is selected.
 */
public interface TabSelectListener {
    void onTabSelected();
}
