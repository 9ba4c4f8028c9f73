/*
 * Retrofit call for the launch screen's ads, returned as an unwrapped LaunchAdsModel.
 */
package com.cydezo.module.homepage;

import com.cydezo.module.homepage.entity.LaunchAdsModel;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * The launch ads.
 */
public interface ApiServiceAds {
    @GET("x/app/ads/launch")
    Observable<LaunchAdsModel> getSplashAds();
}
