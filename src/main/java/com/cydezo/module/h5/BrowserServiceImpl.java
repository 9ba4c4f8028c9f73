/*
 * Handles the BrowserService route and opens the given URL in the /h5/common/webview page. Because
 * the page is opened with a request code, its result comes back to the calling activity.
 */
package com.cydezo.module.h5;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.service.BrowserService;

/**
 * The BrowserService: opens the page in the app's H5 page (/h5/common/webview).
 */
@Route(path = "/app/browser/activity/service")
public class BrowserServiceImpl implements BrowserService {
    /**
     * No setup is needed, so init does nothing.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void open(Activity activity, String url, int requestCode) {
        // Unlike BrowserActivity.start, this passes no status bar colour type.
        ARouter.getInstance()
                .build("/h5/common/webview")
                .withString("web", url)
                .navigation(activity, requestCode);
    }
}
