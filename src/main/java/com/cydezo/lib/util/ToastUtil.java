/*
 * Shows short toasts, using the application context when no context is given, so callers need no
 * activity.
 */
package com.cydezo.lib.util;

import android.content.Context;
import android.widget.Toast;

import com.cydezo.biz.core.base.BaseApplication;

/**
 * Short toasts from anywhere in the app.
 */
public class ToastUtil {
    public static void show(String text) {
        Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The resource id is resolved to text first, then shown like any string.
     */
    public static void show(int textRes) {
        show(BaseApplication.getContext().getString(textRes));
    }
}
