/*
 * Receives the CateBanner that became the selected banner.
 */
package com.cydezo.module.homepage.listener;

import com.cydezo.module.homepage.entity.CateBanner;

public interface BannerPageListener {
    void onBannerSelected(CateBanner banner);
}
