package com.cydezo.biz.strategy.config;

import androidx.annotation.DrawableRes;

import com.cydezo.biz.widget.R;

/**
 * The noble icons: one per rank, the rank being the weight's hundreds (100 to 700).
 */
public class NobleIconUtil {
    private static final int[] ICONS = {R.drawable.noble_1, R.drawable.noble_2, R.drawable.noble_3, R.drawable.noble_4,
            R.drawable.noble_5, R.drawable.noble_6, R.drawable.noble_7};

    @DrawableRes
    public static int getNobleIcon(int weight) {
        return ICONS[Math.min(Math.max(weight / 100, 1), ICONS.length) - 1];
    }
}
