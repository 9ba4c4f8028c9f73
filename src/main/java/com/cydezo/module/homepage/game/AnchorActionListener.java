/*
 * Handles the two actions on recommended-anchor cards in the game list: opening an anchor's
 * recommend page and reserving a reminder for that anchor. Each action first sends an analytics
 * event named with the anchor title. It then either navigates or calls the fragment's
 * HomeViewModel. A successful reservation removes that anchor from the fragment's adapter.
 */
package com.cydezo.module.homepage.game;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.lib.util.DeviceUtil;
import com.cydezo.lib.util.ToastUtil;
import com.cydezo.module.homepage.config.HomePageConstants;
import com.cydezo.module.homepage.dialog.OpenNotificationDialog;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.recreation.adapter.UltraVerPagerAdapter;
import com.cydezo.module.homepage.util.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;

class AnchorActionListener implements UltraVerPagerAdapter.PagerClickListener {
    /**
     * The fragment supplies the Activity, the view model used for reserving and the adapter that
     * drops reserved anchors.
     */
    final ListFragment fragment;

    AnchorActionListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnchorClick(RecommendAnchorBean bean) {
        AnalyticsManager.getInstance().trackEventByIdWithCallback(1893, model -> {
            model.evtname = bean.title;
            return model;
        });
        // The target URL is the recommend URL with the anchor's rid appended. The markId "10002"
        // is the same one ListFragment checks in WebViewMessageEvent to reload its list.
        ARouter.getInstance().build("/h5/common/webview")
                .withString("web", UrlBuilder.build(HomePageConstants.UrlConstants.RECOMMEND_URL + bean.rid, null))
                .withString("markId", "10002")
                .withBoolean("shareable", false)
                .navigation();
    }

    @Override
    public void onReserveClick(RecommendAnchorBean bean) {
        AnalyticsManager.getInstance().trackEventByIdWithCallback(1895, model -> {
            model.evtname = bean.title;
            return model;
        });
        // With notifications off, only the dialog is shown and no reservation request is sent, so
        // the user has to tap again after enabling them.
        if (!NotificationManagerCompat.from(fragment.getActivity()).areNotificationsEnabled()) {
            new OpenNotificationDialog(fragment.getActivity()).show();
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("rid", bean.rid);
            map.put("dev", UrlBuilder.getDeviceParam());
            map.put("client", 1);
            map.put("platform", Build.BRAND);
            map.put("device", DeviceUtil.getDeviceId());
            // On success the anchor is removed so it can't be reserved twice from the list. On
            // failure the throwable's message is shown as a toast.
            fragment.homeViewModel.reserve(map).subscribe(new ResponseSubscriber<GeneralResponse>() {
                @Override
                public void onFail(Throwable throwable) {
                    super.onFail(throwable);
                    ToastUtil.show(throwable.getMessage());
                }

                @Override
                public void onSuccess(@NonNull GeneralResponse response) {
                    ToastUtil.show("预约成功，主播开播时您将会收到提醒");
                    fragment.adapter.removeAnchor(bean);
                }
            });
        }
    }
}
