package com.cydezo.lib.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp and sp to pixels, by the screen's density or a context's.
 */
public class DensityUtil {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** sp to pixels, by the context's font scale, or the screen's without a context. */
    public static int sp2px(Context context, float sp) {
        Resources resources = context == null ? Resources.getSystem() : context.getResources();
        return (int) (sp * resources.getDisplayMetrics().scaledDensity + 0.5f);
    }
}
