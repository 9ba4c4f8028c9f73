package com.cydezo.module.homepage.listener;

import com.dravavik.live.tv.model.bean.AdsBean;

/** An ad was shown. */
public interface AdDataListener {
    void onAdData(AdsBean ad);
}
