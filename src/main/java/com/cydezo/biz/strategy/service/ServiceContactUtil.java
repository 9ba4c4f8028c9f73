package com.cydezo.biz.strategy.service;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.strategy.StrategyConfig;

/**
 * Opens the customer service (its page, in the app's web view).
 */
public class ServiceContactUtil {
    public static void openService(Context context) {
        ARouter.getInstance().build("/h5/common/webview").withString("web", StrategyConfig.Urls.CONTACT_US).navigation(context);
    }
}
