/*
 * Holds the parsed answer to one multi-key config request. Gson fills each field from the JSON
 * member named in its @SerializedName, or from the field's own name where there is none. Each
 * value arrives as a BaseResponse around a list of that key's beans. Keys the server leaves out
 * stay null, so readers must null-check both the field and its list. Several keys share a bean
 * type, so only the field says which key a value came from.
 */
package com.dravavik.live.tv.model;

import com.dravavik.live.tv.model.bean.ActivityCoverIconBean;
import com.dravavik.live.tv.model.bean.AppHomepageTabBean;
import com.dravavik.live.tv.model.bean.AppMoreActivityBean;
import com.dravavik.live.tv.model.bean.BackgroundMapBean;
import com.dravavik.live.tv.model.bean.ChatExpressionBean;
import com.dravavik.live.tv.model.bean.HekafeiGroupBean;
import com.dravavik.live.tv.model.bean.HomeActionBean;
import com.dravavik.live.tv.model.bean.HomeEntryConfig;
import com.dravavik.live.tv.model.bean.PlayingEntranceBean;
import com.dravavik.live.tv.model.bean.VipEmoticonConfig;
import com.dravavik.live.tv.model.bean.YouthModeConfigBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import tv.fennevel.api.impl.model.BaseResponse;

/**
 * The values of one multi udata request, each under its key.
 */
public class MultiDataModel {
    /**
     * Each annotated string is the exact JSON key: renaming the Java field is harmless, but
     * changing the string stops Gson from filling it.
     */
    @SerializedName("fansmedal")
    public BaseResponse<List<FansMedalConfigBean>> fansMedal;
    @SerializedName("activity_cover_icon")
    public BaseResponse<List<ActivityCoverIconBean>> activityCoverIcon;
    @SerializedName("hekafei_group")
    public BaseResponse<List<HekafeiGroupBean>> hekafeiGroup;
    @SerializedName("app_homepage_tab")
    public BaseResponse<List<AppHomepageTabBean>> appHomepageTab;
    @SerializedName("home_entry_config")
    public BaseResponse<List<HomeEntryConfig>> homeEntryConfig;
    /**
     * With no annotation, Gson's default reads the key under the field's own name, here
     * playing_entrance, so renaming this field changes the key it reads.
     */
    public BaseResponse<List<PlayingEntranceBean>> playing_entrance;
    @SerializedName("app_more_activity")
    public BaseResponse<List<AppMoreActivityBean>> appMoreActivity;
    @SerializedName("vip_emoticon_config")
    public BaseResponse<List<VipEmoticonConfig>> vipEmoticonConfig;
    @SerializedName("app_banner_config")
    public BaseResponse<List<AppBannerConfigBean>> appBannerConfig;
    @SerializedName("activity_medal")
    public BaseResponse<List<MedalConfigBean>> medal;
    /**
     * Its entries are typed only as Object, so Gson leaves them as generic JSON values and readers
     * must cast them.
     */
    public BaseResponse<List<Object>> ride_config;
    @SerializedName("nobleman_open_animation")
    public BaseResponse<List<NobleOpenAnimationBean>> nobleAnimation;
    /**
     * Unannotated, so the key read is the camel-case jdCategory, unlike the snake_case keys around
     * it.
     */
    public BaseResponse<List<JdCategoryBean>> jdCategory;
    public BaseResponse<List<OneKeyLoginSwitchBean>> oneclick_login;
    @SerializedName("app_list_icon")
    public BaseResponse<List<HomeActionBean>> homeAction;
    /**
     * Same bean type as homeAction, filled from a different key.
     */
    @SerializedName("yuebei_icon")
    public BaseResponse<List<HomeActionBean>> yuebeiIconJisu;
    @SerializedName("low_systemversion_config")
    public BaseResponse<List<LowSystemVersion>> lowSystemversionConfig;
    @SerializedName("phone_rule")
    public BaseResponse<List<PhoneRule>> phoneRule;
    @SerializedName("cash_packet")
    public BaseResponse<List<RedPacketConfigBean>> redPacket;
    @SerializedName("scene_animation")
    public BaseResponse<List<SceneAnimationConfigBean>> sceneAnimation;
    public BaseResponse<List<BackgroundMapBean.DataBean>> background_map;
    @SerializedName("specialgift_content_switch")
    public BaseResponse<List<SpecialGiftTextSwitch>> specialGiftContentSwitch;
    /**
     * The whitelist and the blacklist share PlayerLostFrameConfigBean, so only the field tells
     * which list a bean belongs to.
     */
    @SerializedName("category_lostframes_whitelist")
    public BaseResponse<List<PlayerLostFrameConfigBean>> lostFrameWhiteList;
    @SerializedName("room_lostframes_blacklist")
    public BaseResponse<List<PlayerLostFrameConfigBean>> lostFrameBlackList;
    @SerializedName("new_user_giftbag")
    public BaseResponse<List<Object>> newUserGiftBag;
    @SerializedName("new_bonus")
    public BaseResponse<List<NewBonus>> newBonus;
    @SerializedName("sticker_set")
    public BaseResponse<List<StickerSetModel>> stickerSet;
    @SerializedName("youthmode_config")
    public BaseResponse<List<YouthModeConfigBean>> youthmodeConfig;
    public BaseResponse<List<ChatExpressionBean>> expression;

    /** The Android versions below which the app warns. */
    public static class LowSystemVersion {
        /**
         * Stays 0 when the key is missing, since Gson leaves a primitive field at its default when
         * the member is absent.
         */
        public int lowsv_range;

        public int getLowsv_range() {
            return lowsv_range;
        }
    }

    /** The new-user bonus activity: open_state 1 while it runs. */
    public static class NewBonus {
        /**
         * A missing key leaves 0, which does not count as running.
         */
        public int open_state;
    }
}
