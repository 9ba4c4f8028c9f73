package com.cydezo.lib.widget.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * A row of tabs (Material's TabLayout) whose indicator can also follow a list's scroll without
 * selecting a tab.
 */
public class FreeTabLayout extends TabLayout {
    public FreeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollPosition(int position) {
        setScrollPosition(position, 0f, true);
    }
}
