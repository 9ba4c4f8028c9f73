/*
 * Opens a URL in the in-app web page route after tagging it with a room id query parameter.
 */
package com.cydezo.module.stream.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravavik.live.tv.boradcast.BroadcastSender;
import com.cydezo.lib.util.log.LogUtil;

public class ClickUtil {

    private Context context;

    public ClickUtil(Context context) {
        this.context = context;
    }

    public void openWebPage(String url, int rid) {
        //打开web的规则：打开网页时附加rid链接
        BroadcastSender.send("ACTION_HOR_LIVE_VER_CLICK_TOP");
        // The broadcast and log run before the empty check, so a click with an empty url still
        // broadcasts.
        LogUtil.debug("liveAd", "url in onClickUtil:" + url);
        if (TextUtils.isEmpty(url)) return;
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        // An existing rid is not replaced: "page?a=1" with rid 5 becomes "page?a=1&rid=5".
        builder.appendQueryParameter("rid", rid + "");
        ARouter.getInstance().build("/h5/common/webview").withString("title", "").withString("web", builder.toString()).withBoolean("shareable", true).navigation();
    }
}
