/*
 * Collects values shared across the homepage module: string keys, request codes, tab names and tab
 * type numbers, delays, a tab limit and two web page addresses. Every member is static, so callers
 * read the values directly from the class.
 */
package com.cydezo.module.homepage.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import tv.fennevel.api.impl.config.ApiHosts;

public final class HomePageConstants {

    /**
     * H5页面的地址
     */
    public static final class UrlConstants {

        /**
         * Both addresses append a fixed path to the shared H5 base address, so changing that base
         * moves both pages.
         */
        public static final String MONTHLY_RANK_URL = ApiHosts.H5_BASE_URL + "static/v2/m/boot/monthly-rank/index.html"; // 转圈圈 应援团贡献榜

        public static final String RECOMMEND_URL = ApiHosts.H5_BASE_URL + "msite/app/recommend/"; // 推荐
    }

    /**
     * Source retention means the annotation is dropped at compile time and can only serve checks
     * made on the source code.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Tab {
    }

    public static final String INDEX_TAB = "index";        // 首页
    public static final String GAME_TAB = "game";          // 游戏
    public static final String PASTIME_TAB = "pastime";    // 娱乐
    public static final String YUYIN_TAB = "yuyin";
    public static final String TITLE_KEY = "title";
    public static final String TAB_KEY = "tab";
    // 请求码
    public static final int REQUEST_CODE_LOGIN = 1001;  // 登录
    public static final int REQUEST_CODE_PLAY = 1002;  // 播放
    public static final int REQUEST_CODE_SHARE = 1004;  // 分享
    public static final int REQUEST_CODE_PAY = 1011;  // 礼物
    public static final int REQUEST_CODE_REFRESH = 1012;  // 刷新栏目

    /**
     * The type numbers skip 5. DEFAULT_TAB_TYPE below is an alias of TAB_TYPE_1, so changing
     * TAB_TYPE_1 also changes the default tab.
     */
    public static final int TAB_TYPE_1 = 1;
    public static final int TAB_TYPE_2 = 2;
    public static final int TAB_TYPE_3 = 3;
    public static final int TAB_TYPE_4 = 4;
    public static final int TAB_TYPE_6 = 6; // 娱乐
    public static final int TAB_TYPE_7 = 7; // 语音
    // 默认首页
    public static final int DEFAULT_TAB_TYPE = TAB_TYPE_1;
    public static final String NO_LOGIN_KEY = "no_login";
    public static final String SP_HOMEPAGE_TAB = "sp_homepage_tab";
    public static final String SP_HOMEPAGE_GUIDE = "sp_homepage_guide";
    public static final String HOMEPAGE_TAB_KEY = "homepage_tab";
    /**
     * Both delays are in milliseconds: 4000 and 5000.
     */
    public static final int SHORT_DELAY_MS = 4 * 1000;
    public static final int LONG_DELAY_MS = 5 * 1000;
    public static final String NEW_HOMEPAGE_SHOWN_KEY = "new_homepage_had_shown";
    public static final String FRAGMENT_TITLE_TAB = "fragment_title_tab";
    public static final String FRAGMENT_CLICK_TAB = "fragment_click_tab";
    public static final int TAB_MAX_COUNT = 6;
    public static final String SHOWING = "showing";
    /**
     * h5 跳转地址的Key
     */
    public static final String PLAY_URL_KEY = "play_url";
    public static final String UID_KEY = "uid";
    public static final String NO_VALUE = "no";
    // live room
    public static final String LIVE_ROOM_CATEGORY_ID_KEY = "live_room_category_id";
    public static final String H5_NEED_HEADER_KEY = "h5_fragment_needheader";
    public static final String LIVE_ROOM_IS_VOD_KEY = "live_room_is_vod";
    /**
     * The string values of these two keys differ from the constant names, so search for the value
     * when tracing where the stored data is read.
     */
    public static final String TEENAGER_LOCK_PASS_KEY = "TEENAGERS_MODEL_LOCK_PASS";
    public static final String TEENAGER_LOCK_OPEN_KEY = "TEENAGERS_MODEL_LOCK_PASS_OPEN";
}
