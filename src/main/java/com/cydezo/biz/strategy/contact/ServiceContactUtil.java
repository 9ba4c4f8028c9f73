/*
 * Opens the customer service page through the ARouter webview route.
 */
package com.cydezo.biz.strategy.contact;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.util.H5UrlUtil;
import com.cydezo.biz.strategy.StrategyConfig;

/**
 * Contact with the app's customer service.
 */
public class ServiceContactUtil {
    /** Opens the customer service page. */
    public static void contact(Activity activity) {
        // The page's address gets the platform and version query parameters from H5UrlUtil;
        // shareable false is passed to the webview, and navigation starts it from the given
        // activity.
        ARouter.getInstance()
                .build("/h5/common/webview")
                .withString("title", "联系我们")
                .withString("web", H5UrlUtil.buildUrl(StrategyConfig.Urls.CONTACT_US))
                .withBoolean("shareable", false)
                .navigation(activity);
    }
}
