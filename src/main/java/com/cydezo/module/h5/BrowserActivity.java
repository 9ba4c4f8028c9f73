package com.cydezo.module.h5;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Entry to the app's H5 page (/h5/common/webview).
 */
public class BrowserActivity {
    /** Opens url with the given status bar colour type. */
    public static void start(Context context, String url, int statusBarColorType) {
        ARouter.getInstance()
                .build("/h5/common/webview")
                .withString("web", url)
                .withInt("status_bar_color_type", statusBarColorType)
                .navigation(context);
    }
}
