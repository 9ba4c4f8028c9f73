package com.cydezo.biz.core.base.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Opens a web page in the app's browser (a service another module provides by its route).
 */
public interface BrowserService extends IProvider {
    void openUrl(Activity activity, String url, int requestCode);
}
