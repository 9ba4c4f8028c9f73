package com.cydezo.lib.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.cydezo.biz.core.base.BaseApplication;

/**
 * Short toasts over the app's context; empty texts show nothing.
 */
public class ToastUtil {
    public static void show(String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
