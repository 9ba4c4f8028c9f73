/*
 * Implementers write only onTabSelected; the unselect and reselect callbacks do nothing by
 * default.
 */
package com.cydezo.lib.widget.tab;

import com.google.android.material.tabs.TabLayout;

/** Hears a FreeTabLayout's tab being selected. */
public interface OnTabSelectedListener extends TabLayout.OnTabSelectedListener {
    @Override
    default void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    default void onTabReselected(TabLayout.Tab tab) {
    }
}
