package com.cydezo.biz.core.base.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Opens H5 pages; ARouter provides it at /app/browser/activity/service.
 */
public interface BrowserService extends IProvider {
    /** Opens url in the app's H5 page from activity, whose result comes back with requestCode. */
    void open(Activity activity, String url, int requestCode);
}
