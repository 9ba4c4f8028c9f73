package com.cydezo.biz.strategy;

import android.content.Context;

/**
 * Addresses of the app's H5 pages.
 */
public class StrategyConfig {
    private static final String H5_HOST = "https://m.example.com/";

    /** Addresses of the app's services. */
    public static class Urls {
        /** The carrier's King Card check. */
        public static final String KING_CARD_API = H5_HOST + "kingcard/check";
    }

    public static String getPrivacyUrl(Context context) {
        return H5_HOST + "agreement/privacy.html";
    }

    public static String getAgreementUrl(Context context) {
        return H5_HOST + "agreement/service.html";
    }
}
