/*
 * Receives the AdsBean of the ad the user tapped.
 */
package com.cydezo.module.homepage.listener;

import com.dravavik.live.tv.model.bean.AdsBean;

public interface AdClickListener {
    void onAdClick(AdsBean ad);
}
