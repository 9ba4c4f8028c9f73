package com.cydezo.biz.strategy;

import android.content.Context;

import com.cydezo.biz.core.util.H5UrlUtil;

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
        /** The "mine" tab's pages. */
        public static final String VIP = H5_HOST + "vip/index.html";
        public static final String NOBLE = H5_HOST + "noble/index.html";
        public static final String LIANG_STORE = H5_HOST + "mall/liang.html";
        public static final String TUJI_STORE = H5_HOST + "mall/index.html";
        public static final String TASK_CENTER = H5_HOST + "task/center.html";
        public static final String MY_RIDE = H5_HOST + "mall/ride.html";
        public static final String COIN_INCOME = H5_HOST + "income/coin.html";
        public static final String STAR_INCOME = H5_HOST + "income/star.html";
        public static final String MY_LEVEL = H5_HOST + "level/my.html";
        public static final String ORDER_RECORD = H5_HOST + "order/record.html";
        public static final String CONTACT_US = H5_HOST + "service/contact.html";

        /** The anchor certification page, with the app's common parameters. */
        public static String getCertificationUrl() {
            return H5UrlUtil.buildUrl(H5_HOST + "certification/index.html");
        }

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
