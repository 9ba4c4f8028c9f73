package com.dravavik.live.tv.presenter;

/**
 * Presenter type of the SplashAds screen, which does its work in the activity itself.
 */
public class SplashAdsPresenter {
}
