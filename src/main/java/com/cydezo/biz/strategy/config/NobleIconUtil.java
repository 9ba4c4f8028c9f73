/*
 * Maps a noble weight to a rank index that the icon table and the colour table share; both tables
 * have seven entries.
 */
package com.cydezo.biz.strategy.config;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.cydezo.biz.widget.R;

/**
 * The noble icons and colours: one per rank, the rank being the weight's hundreds (100 to 700).
 */
public class NobleIconUtil {
    /**
     * ICONS and COLORS must stay the same length, because rank bounds the index for both by
     * ICONS.length.
     */
    private static final int[] ICONS = {R.drawable.noble_1, R.drawable.noble_2, R.drawable.noble_3, R.drawable.noble_4,
            R.drawable.noble_5, R.drawable.noble_6, R.drawable.noble_7};
    private static final String[] COLORS = {"#8FC2FF", "#7BD88F", "#46C2B8", "#B38CFF", "#FF8C5A", "#FF5A7A", "#FFC83D"};

    /** The rank's colour ("#RRGGBB"). */
    public static String getNobleColor(int weight) {
        return COLORS[rank(weight)];
    }

    public static Drawable getNobleIcon(int weight, Context context) {
        return ContextCompat.getDrawable(context, getNobleIcon(weight));
    }

    private static int rank(int weight) {
        // The hundreds are clamped to 1..7 and then shifted to an index: 350 gives 3 and index 2,
        // 50 gives 1 and index 0, and 900 gives 7 and index 6.
        return Math.min(Math.max(weight / 100, 1), ICONS.length) - 1;
    }

    @DrawableRes
    public static int getNobleIcon(int weight) {
        return ICONS[rank(weight)];
    }
}
