package com.cydezo.module.homepage.listener;

import com.cydezo.module.homepage.entity.BannerData;

/** A banner was shown. */
public interface BannerClickListener {
    void onBannerShow(BannerData banner);
}
