package com.cydezo.lib.util;

import android.app.Activity;
import android.view.View;

/**
 * The loading mark of a screen (a view tagged "loading" in it).
 */
public class LoadingUtil {
    public static void hide(Activity activity) {
        View loading = activity.getWindow().getDecorView().findViewWithTag("loading");
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }
}
