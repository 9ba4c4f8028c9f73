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
        /** The rooms' rank pages. */
        public static final String GUARD_URL = H5_HOST + "rank/guard";
        public static final String NOBLE_URL = H5_HOST + "rank/noble";
        public static final String STAR_LIGHT_URL = H5_HOST + "rank/starlight";
        public static final String WEEKLY_RANK_URL = H5_HOST + "rank/weekly";
        /** The customer service. */
        public static final String SERVICE_URL = H5_HOST + "service";
        /** A chat room's rank page. */
        public static final String CHAT_RANK_URL = H5_HOST + "rank/chat";

        /** The real-name verification page. */
        public static String getRealNameUrl() {
            return H5_HOST + "user/realname";
        }
    }

    public static String getPrivacyUrl(Context context) {
        return H5_HOST + "agreement/privacy.html";
    }

    public static String getAgreementUrl(Context context) {
        return H5_HOST + "agreement/service.html";
    }

    /** A live room's page. */
    public static String getRoomUrl(int roomId) {
        return H5_HOST + "room/" + roomId;
    }
}
