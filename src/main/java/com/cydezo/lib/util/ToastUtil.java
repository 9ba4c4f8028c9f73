package com.cydezo.lib.util;

import android.content.Context;
import android.widget.Toast;

import com.cydezo.biz.core.base.BaseApplication;

/**
 * Short toasts, from any screen or from the application's context.
 */
public class ToastUtil {
    public static void show(String text) {
        showToast(BaseApplication.getContext(), text);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
