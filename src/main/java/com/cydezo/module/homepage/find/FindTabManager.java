/*
 * Holds the discovery tab list as a process-wide cache and refreshes it from the data service.
 * getInstance lazily creates one shared instance with double-checked locking on the volatile
 * field. The tab list itself is a static field, so every caller of getTabs gets the same list
 * object. requestTabs fetches by key and, on a non-empty response delivered on the main thread,
 * replaces the list contents; failures and empty responses keep the old tabs.
 */
package com.cydezo.module.homepage.find;

import com.cydezo.module.homepage.ApiServiceUData;
import com.cydezo.module.homepage.entity.TabBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.fennevel.api.impl.ApiClient;
import tv.fennevel.api.impl.query.UdataQueryBuilder;

public class FindTabManager {
    //懒加载
    private static volatile FindTabManager instance;

    public static FindTabManager getInstance() {
        //双重校验
        if (instance == null) {
            synchronized (FindTabManager.class) {
                if (instance == null) {
                    instance = new FindTabManager();
                }
            }
        }
        return instance;
    }

    //存储的标签
    private static List<TabBean> tabs = new ArrayList<>();

    //设置标签
    public void setTabs(List<TabBean> list) {
        // Contents are replaced in place rather than reassigned, so lists already returned by
        // getTabs see the new tabs.
        List<TabBean> newTabs = tabs == null ? new ArrayList<>() : list;
        tabs.clear();
        tabs.addAll(newTabs);
    }

    public List<TabBean> getTabs() {
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        return tabs;
    }

    //请求标签
    public void requestTabs() {
        Map<String, String> query = new UdataQueryBuilder().addKey("app_discover").build();
        ApiClient.create(ApiServiceUData.class)
                .getUdata(query)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.getData() != null && response.getData().size() != 0) {
                        getInstance().setTabs(response.getData());
                    }
                }, e -> {
                    //请求失败时忽略
                });
    }
}
