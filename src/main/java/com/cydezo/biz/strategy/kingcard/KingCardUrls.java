/*
 * Builds the playback and API URLs for the carrier zero-rating (免流) service and reads and writes
 * the king-card flag kept under "is_king_card" in the "Constant" preferences. resolveNodeUrl is
 * the playback entry point. On Wi-Fi it keeps the source URL. Otherwise, when isKingCard holds, it
 * swaps in an FLV URL from buildFlvUrl. buildKingCardUrl reports the stored flag and the Proxy
 * traffic state to the API as query parameters.
 */
package com.cydezo.biz.strategy.kingcard;

import com.cydezo.biz.strategy.StrategyConfig;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.log.LogUtil;
import com.tm.sdk.proxy.Proxy;

import tv.fennevel.analytics.utils.DeviceUtils;

/**
 * 免流服务商配置
 */

public class KingCardUrls {

    private final String vodHost = "vod.live.example";
    public  static final int STATE_DEFAULT = 0;
    public  static final int STATE_ON = 1;
    public  static final int STATE_OFF = 0;

    public static final String kingCardNotice = "您正在使用腾讯王卡免流服务";

    public static final String flvUrlPrefix = "http://flv.live.example/live/3766_";

    public static final String TAG = KingCardUrls.class.getSimpleName() + "_tag_list";

    /**
     * A null or empty q gives no quality suffix, e.g. liveId "123" gives prefix + "123.flv", while
     * q "2" gives prefix + "123_2.flv".
     */
    public static String buildFlvUrl(String liveId, String q) {
        if (q == null) {
            q = "";
        }
        if (q.length() > 0) {
            return flvUrlPrefix + liveId +"_" + q + ".flv";
        } else {
            return flvUrlPrefix + liveId + ".flv";
        }
    }

    private static final String flvHost = "flv.live.example";

    /*
    king_card 参数代表是否为王卡状态，is_llb 参数代表是否走流量包
     */
    public static String buildKingCardUrl() {
        // Produces the API URL plus a query such as "?king_card=1&is_llb=0", with both values
        // taken from the methods below.
        return StrategyConfig.Urls.KING_CARD_API + "?king_card=" + kingCardParam() + "&is_llb=" + trafficFlag();
    }

    /**
     * 是否走流量包
     */
    public static String trafficFlag() {
        return Proxy.isTrafficEnabled() ? "1" : "0";
    }

    /**
     * 是否是王卡，返回 "1" 或 "0"
     */
    public static String kingCardParam() {
        // String form of isKingCard: "1" only when the stored value is 0, and "0" otherwise,
        // including when the key is unset (default -1).
        return PreferenceHelper.getInstance("Constant").getInt("is_king_card", -1) == 0 ? 1 + "" : 0 + "" ;
    }

    /**
     * 是否是王卡
     *
     */
    public static boolean isKingCard() {
        return PreferenceHelper.getInstance("Constant").getInt("is_king_card", -1) == 0;
    }

    /**
     * 将王卡状态标记写为 1
     *
     */
    public static void enableKingCard() {
        PreferenceHelper.getInstance("Constant").putInt("is_king_card", STATE_ON, true);
    }

    /**
     * 若是王卡，根据不同的质量，返回不同的url
     *
     * @param src
     * @param quality
     * @return
     */
    public static String resolveNodeUrl(String src, String quality, String liveId) {
        // On Wi-Fi the original URL is returned untouched, whatever the king-card flag says.
        if (DeviceUtils.isWifi(BaseApplication.getContext())) {
            return src;
        }
        if (KingCardUrls.isKingCard()) {
            LogUtil.info(TAG, "王卡用户，切换节点。原url为 ： level = " + quality + "  src = " + src);
            // The quality string becomes the URL suffix, so the chosen level carries over to the
            // FLV node.
            src = KingCardUrls.buildFlvUrl(liveId, quality);
            LogUtil.info(TAG, "王卡用户，切换节点。现url为 ： level = " + quality + "  src = " + src);
        }
        return src;
    }
}
