package com.dravavik.live.tv.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;

/**
 * A push notice handed to the splash: opens its live room, or else its web page.
 */
public class PushNoticeObserver implements Serializable {
    public String roomId;
    public String webUrl;
    public String webTitle;

    public void startActFrom(Activity activity) {
        if (!TextUtils.isEmpty(roomId)) {
            ARouter.getInstance().build("/awesome/transit").withString("roomId", roomId).navigation(activity);
        } else if (!TextUtils.isEmpty(webUrl)) {
            ARouter.getInstance().build("/h5/common/webview").withString("title", webTitle)
                    .withString("web", webUrl).navigation(activity);
        }
    }
}
