package com.cydezo.biz.strategy.util;

import com.cydezo.biz.core.base.BaseApplication;

/**
 * A popup's size from the design (drawn on a screen designWidth px wide), scaled to this screen.
 */
public class PopupSizeUtil {
    public static int scale(int size, int designWidth) {
        return size * BaseApplication.getContext().getResources().getDisplayMetrics().widthPixels / designWidth;
    }
}
