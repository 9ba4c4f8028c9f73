/*
 * Holds the app's remote configuration for each owner uid and answers feature, share, wawa, beauty
 * and P2P queries from it. getInstanceFor keeps one object per uid in a static map. Each object
 * reads and writes its own preference entry, and a missing per-uid entry falls back to the no-uid
 * entry. requestAppConfig fetches one AppConfigData and stores it, and the getters reload it from
 * preferences on every call, returning fixed defaults when nothing is stored. refreshAppConfig
 * separately fetches a batch of keyed switch and list sections, applies them on the main thread
 * (mostly to the no-uid instance and to other config managers), then posts HomeRefreshEvent.
 */
package com.cydezo.biz.strategy.config;

import android.os.Build;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.event.HomeRefreshEvent;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.core.report.ErrorReporter;
import com.cydezo.biz.strategy.AppConfigApi;
import com.cydezo.biz.strategy.MultiDataApi;
import com.cydezo.biz.strategy.cache.MountCache;
import com.cydezo.biz.strategy.cache.NobleAnimationCache;
import com.cydezo.biz.strategy.cache.SceneAnimationCache;
import com.cydezo.biz.strategy.en.UserFromTypeEnum;
import com.cydezo.lib.util.ParamsUtil;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.StringUtils;
import com.dravavik.live.tv.model.AppBannerConfigBean;
import com.dravavik.live.tv.model.AppConfigData;
import com.dravavik.live.tv.model.JdCategoryBean;
import com.dravavik.live.tv.model.MedalConfigBean;
import com.dravavik.live.tv.model.MountModel;
import com.dravavik.live.tv.model.MultiDataModel;
import com.dravavik.live.tv.model.NobleOpenAnimationBean;
import com.dravavik.live.tv.model.OneKeyLoginSwitchBean;
import com.dravavik.live.tv.model.P2PStreamConfigBean;
import com.dravavik.live.tv.model.PhoneRule;
import com.dravavik.live.tv.model.PlayerLostFrameConfigBean;
import com.dravavik.live.tv.model.RedPacketConfigBean;
import com.dravavik.live.tv.model.SceneAnimationConfigBean;
import com.dravavik.live.tv.model.SpecialGiftTextSwitch;
import com.dravavik.live.tv.model.StickerSetModel;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.shanggou.live.cache.UserManager;
import la.shanggou.live.socket.ServerAddress;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.api.impl.ApiClient;
import tv.fennevel.api.impl.config.ApiConstants;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.GeneralUdataResponse;
import tv.fennevel.api.impl.query.UdataQueryBuilder;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;

/**
 * 整个app的配置，会缓存本地
 */
public class AppConfigManager {
    private static final String KEY_PREFIX = "OMD.d";
    private static final int DEFAULT_BEAUTY_LEVEL = 65;
    private static final int DEFAULT_WHITEN_LEVEL = 71;
    private static final int DEFAULT_REDDEN_LEVEL = 65;
    /**
     * Sentinel uid meaning no specific owner. getInstanceFor maps null to it, so null and this
     * value share one instance and one cache key.
     */
    private static final Integer NO_UID = Integer.MIN_VALUE;
    /**
     * One manager per uid, created on first request and never removed, so callers always get the
     * same object back for the same uid.
     */
    private static Map<Integer, AppConfigManager> instances = new HashMap<>();
    public static boolean globalFlag = false;
    private Integer ownerUid;
    /**
     * Preference key for this instance's AppConfigData: the prefix alone for the no-uid instance,
     * otherwise the prefix followed by the uid's decimal digits, so uid 42 gives the prefix plus
     * "42".
     */
    private final String cacheKey;
    public  boolean pendingFlag;
    public  boolean ignoreFlag = false;
    public  boolean hekafeiGzEnabled = false;
    public  boolean subscriptionFlag = false;
    // 手机号码校验规则(正则表达式)
    public  String phoneRegex = "^((13[0-9])|(14[5,7,9])|(15[0-3,5-9])|(16[6])|(17[0,1,3,5-8])|(18[0-9])|(19[1,8,9]))\\d{8}$";
    /**
     * Replaced only when a refresh returns a non-empty sticker_set section; otherwise the previous
     * list, or null, stays.
     */
    private List<StickerSetModel> stickerSets;
    /**
     * Raw text parsed by getLostFrameLimit. It is set together with categoryWhitelist, from the
     * first jd category entry of a refresh.
     */
    private String lostFrameLimitText;
    /**
     * Pipe-separated category ids read by isCategoryWhitelisted, for example "12|34".
     */
    private String categoryWhitelist;
    private boolean featureEnabled;
    /**
     * Starts true. A refresh sets it from the barrage_phone switch and turns it back on when that
     * key is absent.
     */
    private boolean imEnabled = true;
    private boolean taskEnabled = true;
    private boolean sendEnabled;
    private boolean giftSoundEnabled = false;
    private boolean autoLoginFlag;
    /**
     * Stays true until setOneClickLoginFromBean reads a bean whose oneclick is anything but "0".
     */
    private boolean oneClickLoginEnabled = true;
    private boolean mountEnabled = false;
    /**
     * Pipe-separated id lists matched as whole strings by isUserInFilter and isRoomInFilter. They
     * are filled from the lost-frame blacklist and whitelist sections of a refresh and keep their
     * old value when those sections are empty.
     */
    private String userFilterIds;
    private String roomFilterIds;
    /**
     * Sparse maps from a cid or uid to an on/off P2P switch. Both stay null until
     * loadP2PStreamConfig receives entries, and both are read and written only under the class
     * lock.
     */
    private SparseBooleanArray cidSwitches;
    private SparseBooleanArray uidSwitches;
    /**
     * Set by the first requestAppConfig call on this instance, so later calls return early.
     */
    private boolean requestingConfig = false;
    public boolean voiceLianmaiEnabled = false;
    public boolean taskCenterEnabled = false;
    public boolean makingFriendsEnabled = false;
    public boolean vipEnabled = false;
    public boolean itemMallEnabled = false;
    public boolean specialNummallEnabled = false;
    public boolean makeFriendsEnabled = false;
    public boolean moreEnabled = false;
    public boolean guessYouLikeEnabled = false;
    public boolean interactiveExpressionEnabled = false;
    public boolean turnOffEffectsSettings = false; //是否展示关闭特效设置
    public boolean nearbyPeopleEnabled = false;
    public boolean yueBaiEnabled = false;
    public boolean mySkillsEnabled = false;
    public boolean openNoble = false;
    public boolean homeBroadcastEntry = false;
    /**
     * Set by refreshAppConfig from the new_bonus section and read through needsRefresh().
     */
    private boolean needsRefresh = false;
    public int lowSystemVersionRange = 0;
    /**
     * 呼叫开关
     */
    public boolean playChantEntry = false;
    public int fallbackLimit = 0;

    public boolean firstStartup = true;
    public boolean privateLetterEnabled = true; //显示"私信"
    public boolean accountCancellation = true;//显示"注销"
    public boolean jiaoyouStyleWord = true;//显示"" "区域和风格字"
    public boolean youthModeEnabled;
    public boolean jiaoyouEncryptionEntry;
    public boolean liveEncryptionEntry;
    public boolean wheatHoldingSwitch;
    /**
     * Set from youthmode_config during a refresh, forced to 1 when that section is empty, and
     * reset to 0 when the youth_model switch is absent or not "1".
     */
    public int youthMode;
    /**
     * Sorted before assignment. Reset to null when a refresh returns no app_homepage_tab section,
     * unlike most other lists, which keep their old value.
     */
    public List<AppHomepageTabBean> homepageTabs;
    public List<AppMoreActivityBean> moreActivities;
    public List<HomeEntryConfig> homeEntries;
    public List<VipEmoticonConfig> vipEmoticons;
    public List<ChatExpressionBean> chatExpressions;
    public List<BackgroundMapBean.DataBean> backgroundMaps;
    public List<PlayingEntranceBean> playingEntrances;
    public List<HomeActionBean> homeActions; // 首页入口icon动作
    public List<HomeActionBean> yuebeiActions; // 首页入口icon动作
    public UserFromTypeEnum userFromType = UserFromTypeEnum.undef;
    private AppConfigManager(Integer uid) {
        ownerUid = uid;
        if (uid == null || NO_UID.equals(uid)) {
            cacheKey = KEY_PREFIX;
        } else {
            cacheKey = KEY_PREFIX + uid;
        }
    }

    /**
     * Reads the stored AppConfigData for this instance's key on every call, so getters always see
     * what saveAppConfig last wrote. When nothing is stored for a real uid it recurses once into
     * the no-uid instance. The no-uid instance returns null in that case, and each getter turns
     * null into its own default.
     */
    private AppConfigData loadAppConfig() {
        AppConfigData config = PreferenceHelper.getInstance("com.dravavik.live.tv").getObject(cacheKey, AppConfigData.class);

        if (config == null) {
            if (!NO_UID.equals(ownerUid)) {
                // 没有查到具体用户uid的数据，回退到默认。
                config = getInstanceFor(NO_UID).loadAppConfig();
            }
        }

        return config;
    }

    /**
     * Parses ApiConstants.DEFAULT_CHAT_GROUPS as a JSON array of strings. getChatGroups uses it
     * only when the stored config lists no chat groups.
     */
    private List<String> loadDefaultChatGroups() {
        String defaultGroupText = ApiConstants.DEFAULT_CHAT_GROUPS;
        return ParamsUtil.fromJson(defaultGroupText, new TypeToken<List<String>>() {
        });
    }

    public static AppConfigManager getInstance() {
        return getInstanceFor(null);
    }

    /**
     * Uses the room's uid as owner, so a room reads the config cached under that uid. A null room
     * resolves to the no-uid instance.
     */
    public static AppConfigManager getInstanceForRoom(NewRoomInfoModel room) {
        Integer uid = null;
        if (room != null) {
            uid = room.uid;
        }
        return getInstanceFor(uid);
    }

    /**
     * Maps null to NO_UID first, then creates the instance on first use and stores it, so repeated
     * calls with equal uids return one object.
     */
    public static AppConfigManager getInstanceFor(@Nullable Integer uid) {
        if (uid == null) {
            uid = NO_UID;
        }

        AppConfigManager instance = instances.get(uid);

        if (instance == null) {
            instance = new AppConfigManager(uid);
            instances.put(uid, instance);
        }
        return instance;
    }

    /**
     * Returns null both when no config is stored and when the stored config has no wawaRoom entry.
     */
    private AppConfigData.WawaMessage getWawaMessage() {
        AppConfigData config = loadAppConfig();
        if (config == null) {
            return null;
        }

        return config.wawaRoom;
    }

    /**
     * Like the other wawa getters, it reloads the stored config and returns a fixed default only
     * when nothing is stored (120 coins here). With a stored config it returns the server value as
     * is, even zero.
     */
    public int getWawaDeliveryCoin() {
        final AppConfigData config = loadAppConfig();
        if (config == null) {
            return 120;
        }
        return config.wawaDeliveryCoin;
    }

    public boolean isWawaOpen() {
        AppConfigData config = loadAppConfig();
        if (config == null) {
            return false;
        }

        return config.wawaEnable;
    }

    /**
     * Unlike the wawa switches, prettymall defaults to true when no config is stored.
     */
    public boolean isPrettyMallEnabled() {
        AppConfigData config = loadAppConfig();
        if (config == null) {
            return true;
        }
        return config.prettymall;
    }

    public boolean isWawaInvitationAwardEnabled() {
        AppConfigData config = loadAppConfig();
        if (config == null) {
            return false;
        }

        return config.wawaInvitationAwardEnable;
    }

    public boolean isWawaInvitationEnabled() {
        AppConfigData config = loadAppConfig();
        if (config == null) {
            return false;
        }

        return config.wawaInvitationEnable;
    }

    public boolean isWawaNewEnabled() {
        AppConfigData config = loadAppConfig();
        if (config == null) {
            return false;
        }

        return config.wawaNewEnable;
    }

    public int getWawaSort() {
        AppConfigData config = loadAppConfig();
        if (config == null) {
            return 0;
        }

        return config.wawaSort;
    }

    public boolean isWawaEnabled() {
        AppConfigData config = loadAppConfig();
        if (config == null) {
            return false;
        }

        return config.wawaEnable;
    }

    /**
     * Defaults to 60 coins without a stored config; otherwise it returns wawafirstRegCoin
     * unchanged.
     */
    public int getWawaFirstRegCoin() {
        AppConfigData config = loadAppConfig();
        if (config == null) {
            return 60;
        }

        return config.wawafirstRegCoin;
    }

    /**
     * Falls back to a fresh default WawaViewer only when the wawa message itself is missing. A
     * stored message whose viewer is null still yields null.
     */
    private AppConfigData.WawaViewer getWawaViewer() {
        AppConfigData.WawaMessage message = getWawaMessage();
        if (message == null) {
            return new AppConfigData.WawaViewer();
        }
        return message.viewer;
    }

    public AppConfigData.Massage getViewerMessage() {
        AppConfigData config = loadAppConfig();
        if (config == null) {
            return null;
        }
        return config.viewer;
    }

    public AppConfigData.Massage getAnchorMessage() {
        AppConfigData config = loadAppConfig();
        if (config == null) {
            return null;
        }
        return config.anchor;
    }

    /**
     * Defaults to true without a stored config. This is separate from the public taskCenterEnabled
     * field, which refreshAppConfig sets from the task_center switch.
     */
    public boolean isTaskCenterEnabled() {
        AppConfigData config = loadAppConfig();
        if (config == null) {
            return true;
        }
        return config.taskCenter;
    }

    public boolean isGiftSoundOff() {
        AppConfigData config = loadAppConfig();
        if (config == null) {
            return false;
        }
        return config.trunOffGiftSound;
    }
    public void setBackgroundMaps(List<BackgroundMapBean.DataBean> backgroundMap) {
        this.backgroundMaps = backgroundMap;
    }
    /**
     * Needs both config.share and config.wawaShare; when share is absent the result is null even
     * if wawaShare is present. shareWhere 3, 4, 5 and 7 pick live, game detail, play result and
     * spoils. Every other value, including 0, picks invitation.
     */
    private AppConfigData.ShareConfig getWawaShareConfig(int shareWhere) {
        AppConfigData config = loadAppConfig();
        if (config == null || config.share == null || config.wawaShare == null) {
            return null;
        }

        if (shareWhere == 3) {
            return config.wawaShare.live;
        } else if (shareWhere == 4) {
            return config.wawaShare.gameDetail;
        } else if (shareWhere == 5) {
            return config.wawaShare.playResult;
        } else if (shareWhere == 7) {
            return config.wawaShare.spoils;
        }
        else {
            return config.wawaShare.invitation;
        }
    }

    /**
     * shareWhere 0 picks the room entry and 2 the replay entry. Any other value, such as 1 or 3,
     * picks the profile entry.
     */
    private AppConfigData.ShareConfig getRoomShareConfig(int shareWhere) {
        AppConfigData config = loadAppConfig();
        if (config == null || config.share == null) {
            return null;
        }

        if (shareWhere == 0) {
            return config.share.room;
        } else if (shareWhere == 2) {
            return config.share.replay;
        } else {
            return config.share.profile;
        }
    }

    /**
     * Splits the whitelist on '|' and compares each item with the decimal text of categoryId. With
     * "12|34", id 34 matches and id 3 does not. Id 0 and an empty whitelist both give false, and a
     * failure during matching also leaves false.
     */
    public boolean isCategoryWhitelisted(int categoryId) {
        if (categoryId == 0) return false;
        if (TextUtils.isEmpty(categoryWhitelist)) return false;
        boolean success = false;
        try {
            String[] whitelist = categoryWhitelist.split("\\|");
            for (String item : whitelist) {
                if (item.equals("" + categoryId)) {
                    success = true;
                    break;
                }
            }

        } catch (Exception e) {

        }

        return success;
    }

    /**
     * Matches whole items of roomFilterIds split on '|', so "7" does not match an item "77". An
     * empty id or an empty list gives false.
     */
    private boolean isRoomInFilter(String roomId) {
        if (TextUtils.isEmpty(roomId)) return false;
        if (TextUtils.isEmpty(roomFilterIds)) return false;

        String[] filter = roomFilterIds.split("\\|");
        boolean success = false;
        for (String item : filter) {
            if (item.equals("" + roomId)) {
                success = true;
                break;
            }
        }

        return success;
    }

    /**
     * Same whole-item matching as isRoomInFilter, applied to userFilterIds.
     */
    private boolean isUserInFilter(String uid) {
        if (TextUtils.isEmpty(uid)) return false;
        if (TextUtils.isEmpty(userFilterIds)) return false;

        String[] filter = userFilterIds.split("\\|");
        boolean success = false;
        for (String item : filter) {
            if (item.equals("" + uid)) {
                success = true;
                break;
            }
        }

        return success;
    }

    /**
     * Writes only under this instance's key, so a per-uid save does not change the no-uid entry
     * that other uids fall back to.
     */
    public void saveAppConfig(AppConfigData config) {
        PreferenceHelper.getInstance("com.dravavik.live.tv").putObject(cacheKey, config);
    }

    public boolean needsRefresh() {
        return needsRefresh;
    }

    /**
     * Returns the default flag when config, share or yinPasswd is missing. A stored yinPasswd
     * whose flagStart is null returns null.
     */
    public String getShareFlagStart() {
        final String defaultFlag = "✋";
        final AppConfigData config = loadAppConfig();
        if (config == null
                || config.share == null
                || config.share.yinPasswd == null) {
            return defaultFlag;
        }
        return config.share.yinPasswd.flagStart;
    }

    public String getShareFlagEnd() {
        final String defaultFlag = "✋";
        final AppConfigData config = loadAppConfig();
        if (config == null
                || config.share == null
                || config.share.yinPasswd == null) {
            return defaultFlag;
        }
        return config.share.yinPasswd.flagEnd;
    }

    /**
     * Looks up the platform's template in the wawa share entry. When there is none, it builds a
     * default whose text depends on shareWhere the same way getWawaShareConfig picks its entry: 3,
     * 4, 5, 7, else invitation. Brace tokens such as {nickname} and {icode} are left in the text,
     * since nothing here fills them.
     */
    public AppConfigData.ShareConfig.Template getShareTemplate(int shareWhere, String plat) {
        AppConfigData.ShareConfig shareConfig = getWawaShareConfig(shareWhere);

        AppConfigData.ShareConfig.Template template = null;
        if (shareConfig != null && shareConfig.template != null) {
            template = shareConfig.template.get(plat);
        }

        if (template == null) {
            template = new AppConfigData.ShareConfig.Template();
            if (shareWhere == 3) {
                template.title = "快来乐看抓娃娃，新用户送币免费抓！";
                template.description = "在手机上遥控抓娃娃，就是这么易如反掌！抓中包邮寄到家！";
            } else if (shareWhere == 4) {
                template.title = "我在乐看抓娃娃，来看我神走位秀操作！";
                template.description = "在手机上遥控抓娃娃，就是这么易如反掌！新用户送币免费抓！";
            } else if (shareWhere == 5) {
                template.title = "快来乐看抓娃娃，看这波令人窒息的操作！";
                template.description = "在手机上遥控抓娃娃，就是这么易如反掌！新用户送币免费抓！";
            } else if (shareWhere == 7){
                template.title = "快来乐看抓娃娃，新用户送币免费抓！";
                template.description = "在手机上遥控抓娃娃，就是这么易如反掌！抓中包邮寄到家！";
            } else {
                template.title = "{nickname}邀请你来乐看抓娃娃！";
                template.description = "在手机上遥控抓娃娃，抓到包邮寄回家！输入我的邀请码{icode}，送你金币一起玩！";
            }
        }

        return template;
    }

    /**
     * Uses the wawa share entry's shareUrl. It falls back to a fixed page when the config, the
     * entry or its URL is missing.
     */
    public String getShareUrl(int shareWhere) {
        AppConfigData.ShareConfig shareConfig = getWawaShareConfig(shareWhere);
        String url = null;
        if (shareConfig != null) {
            url = shareConfig.shareUrl;
        }
        if (url == null) {
            url = "https://m.live.example/liveapp.html";
        }
        return url;
    }

    /**
     * Picks the entry through getRoomShareConfig. The fallback keeps its {uid}, {myUid} and
     * {livekey} placeholders unfilled.
     */
    public String getShareUrlTemplate(int shareWhere) {
        AppConfigData.ShareConfig shareConfig = getRoomShareConfig(shareWhere);
        String url = null;
        if (shareConfig != null) {
            url = shareConfig.shareUrl;
        }
        if (url == null) {
            url = "https://m.live.example/live?uid={uid}&fuid={myUid}&livekey={livekey}";
        }
        return url;
    }

    /**
     * One fixed default template serves every shareWhere when the room share entry has no template
     * for the platform.
     */
    public AppConfigData.ShareConfig.Template getShareTemplateForRoom(int shareWhere, String plat) {
        AppConfigData.ShareConfig shareConfig = getRoomShareConfig(shareWhere);

        AppConfigData.ShareConfig.Template template = null;
        if (shareConfig != null && shareConfig.template != null) {
            template = shareConfig.template.get(plat);
        }

        if (template == null) {
            template = new AppConfigData.ShareConfig.Template();
            template.title = "{nickname}在直播中@了你：来乐看直播，一秒变网红";
            template.description = "{nickname}在直播中提到了你，点击查看";
        }

        return template;
    }

    /**
     * plat is the key into the yinPasswd template map. The default uses the same text for title
     * and description.
     */
    public AppConfigData.ShareConfig.Template getYinPasswdTemplate(String plat) {
        AppConfigData config = loadAppConfig();
        AppConfigData.ShareConfig.Template template = null;
        if (config != null
                && config.share != null
                && config.share.yinPasswd != null
                && config.share.yinPasswd.template != null) {
            template = config.share.yinPasswd.template.get(plat);
        }
        if (template == null) {
            template = new AppConfigData.ShareConfig.Template();
            template.title = "你收到一个私密邀请！复制整段信息，打开［乐看直播］直接参加「{nickname}」的私密直播［{yinPasswd}］还没安装乐看？点此安装，http://app.example";
            template.description = "你收到一个私密邀请！复制整段信息，打开［乐看直播］直接参加「{nickname}」的私密直播［{yinPasswd}］还没安装乐看？点此安装，http://app.example";
        }
        return template;
    }

    public boolean isImEnabled() {
        return imEnabled;
    }

    public boolean isOneClickLoginEnabled() {
        return oneClickLoginEnabled;
    }

    public boolean isGiftSoundEnabled() {
        return giftSoundEnabled;
    }

    /**
     * Reads the stored config, unlike isImEnabled, which returns the in-memory flag set during a
     * refresh. Defaults to true without a stored config.
     */
    public boolean isImGiftEnabled() {
        AppConfigData config = loadAppConfig();
        if (config == null) {
            return true;
        } else {
            return config.imGift;
        }
    }

    public boolean isTaskEnabled() {
        return taskEnabled;
    }

    public boolean isSendEnabled() {
        return sendEnabled;
    }

    public boolean isFeatureAllowed(String roomId, String uid) {
        // 总开关打开，第二个参数在白名单中，且第一个参数不在黑名单中
        return featureEnabled
                && isRoomInFilter(uid)
                && !isUserInFilter(roomId);
    }

    /**
     * The switch is on only when oneclick equals "0"; "1", any other text or null turns one-click
     * login off. The bean itself must not be null.
     */
    public void setOneClickLoginFromBean(OneKeyLoginSwitchBean oneKeyLoginSwitchBean) {
        oneClickLoginEnabled = "0".equals(oneKeyLoginSwitchBean.oneclick);
    }

    public void setAutoLoginFlag(Boolean loginFlag) {
        autoLoginFlag = loginFlag;
    }

    public void setVipEmoticons(List<VipEmoticonConfig> vipEmoticons) {
        this.vipEmoticons = vipEmoticons;
    }
    public void setHomeEntries(List<HomeEntryConfig> homeEntries) {
        this.homeEntries = homeEntries;
    }
    public void setPlayingEntrances(List<PlayingEntranceBean> playingEntrances) {
        this.playingEntrances = playingEntrances;
    }

    public void setPrivateLetterEnabled(boolean privateLetterEnabled) {
        this.privateLetterEnabled = privateLetterEnabled;
    }

    public Boolean getAutoLoginFlag() {
        return autoLoginFlag;
    }

    public void setMountEnabled(Boolean mountEnabled) {
        this.mountEnabled = mountEnabled;
    }

    public Boolean getMountEnabled() {
        return mountEnabled;
    }

    /**
     * Tries the uid switch first: if the uid parses and has an entry, that entry decides even when
     * the cid entry differs. Otherwise the cid entry decides, and with neither entry the answer is
     * false. Unparsable text leaves the key at 0, which loadP2PStreamConfig never stores, so it
     * cannot match. For example, with uidSwitches {100:false} and cidSwitches {5:true},
     * ("100","5") gives false and ("","5") gives true.
     */
    public boolean isP2PAllowed(String uid, String cid) {
        if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(cid)) {
            return false;
        }

        // Shares the class lock with loadP2PStreamConfig, so lookups never see the sparse arrays
        // halfway through an update.
        synchronized (AppConfigManager.class) {
            if (uidSwitches == null && cidSwitches == null) {
                return false;
            }
            int uidInt = 0;
            int cidInt = 0;
            if (uidSwitches != null && !TextUtils.isEmpty(uid)) {
                try {
                    uidInt = Integer.parseInt(uid);
                } catch (Exception e) {
                }
                if (uidSwitches.indexOfKey(uidInt) >= 0) {
                    return uidSwitches.get(uidInt);
                }
            }
            if (cidSwitches != null && !TextUtils.isEmpty(cid)) {
                try {
                    cidInt = Integer.parseInt(cid);
                } catch (Exception e) {
                }
                if (cidSwitches.indexOfKey(cidInt) >= 0) {
                    return cidSwitches.get(cidInt);
                }
            }
        }

        return false;
    }

    public Integer getOwnerUid() {
        return ownerUid;
    }

    public void setTaskEnabled(boolean taskEnabled) {
        this.taskEnabled = taskEnabled;
    }

    public void setSendEnabled(boolean sendEnabled) {
        this.sendEnabled = sendEnabled;
    }

    public void setGiftSoundEnabled(boolean giftSoundEnabled) {
        this.giftSoundEnabled = giftSoundEnabled;
    }

    /**
     * Hardware codec settings are static, shared by all instances, stored in the app preference
     * file under fixed keys and default to off.
     */
    public static boolean isHwDecoderEnabled() {
        return PreferenceHelper.getInstance("com.dravavik.live.tv").getBoolean("setting.useHWDecoder", false);
    }

    public static void setHwDecoderEnabled(boolean enabled) {
        PreferenceHelper.getInstance("com.dravavik.live.tv").put("setting.useHWDecoder", enabled);
    }

    /**
     * The encoder is reported off below API 18 (JELLY_BEAN_MR2), whatever the stored preference
     * says.
     */
    public static boolean isHwEncoderEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && PreferenceHelper.getInstance("com.dravavik.live.tv").getBoolean("setting.useHWEncoder",
                false);
    }

    public static void setHwEncoderEnabled(boolean enabled) {
        PreferenceHelper.getInstance("com.dravavik.live.tv").put("setting.useHWEncoder", enabled);
    }

    /**
     * Turns the hekafei_group list into switches keyed by key_word, where "1" means on and any
     * other value off. A later duplicate key_word replaces an earlier one. A null or empty list
     * only marks the watermark preference and leaves every switch unchanged.
     */
    private void applyHekafeiGroups(List<HekafeiGroupBean> hekafeiGroupBeans) {
        if (hekafeiGroupBeans == null || hekafeiGroupBeans.isEmpty()) {
            markNeedWatermark();
            return;
        }
        try {
            Map<String, HekafeiGroupBean> groupMap = new HashMap<>(10);
            for (int i = 0; i < hekafeiGroupBeans.size(); i++) {
                groupMap.put(hekafeiGroupBeans.get(i).key_word, hekafeiGroupBeans.get(i));
            }
            // The flag writes below go to the instance from getInstance(), the no-uid one, while
            // barrage_phone goes through setImEnabled on this instance.
            HekafeiGroupBean openLoginBean = groupMap.get("open_login");
            if (openLoginBean != null) {
                boolean openLogin = "1".equals(openLoginBean.value);
                AppConfigManager.getInstance().setSubscriptionFlag(openLogin);
            }
            HekafeiGroupBean weekStarBean = groupMap.get("week_star");
            if (weekStarBean != null) {
                boolean weekStar = "1".equals(weekStarBean.value);
                AppConfigManager.getInstance().setPendingFlag(weekStar);
            }
            HekafeiGroupBean hekafeiGzBean = groupMap.get("hekafei_gz");
            if (hekafeiGzBean != null) {
                boolean hekafeiGz = "1".equals(hekafeiGzBean.value);
                AppConfigManager.getInstance().setHekafeiGzEnabled(hekafeiGz);
            }
            // An absent geetest_open stores true in the default preferences, so verification is
            // off only when the server sends a value other than "1".
            HekafeiGroupBean geetestBean = groupMap.get("geetest_open");
            if (geetestBean != null) { //极验验证开关
                boolean loginGeetestOpen = StringUtils.equals("1", geetestBean.value);
                PreferenceHelper.getDefault().put("login_geetest_open", loginGeetestOpen);
            } else {
                PreferenceHelper.getDefault().put("login_geetest_open", true);
            }
            // Like most switches here, this one resets to false when its key is absent, so a key
            // dropped by the server turns the feature off.
            HekafeiGroupBean voice_lianmai_bean = groupMap.get("voice_lianmai");
            if (voice_lianmai_bean != null) { //语音连麦开关
                AppConfigManager.getInstance().voiceLianmaiEnabled = StringUtils.equals("1", voice_lianmai_bean.value);
            } else {
                AppConfigManager.getInstance().voiceLianmaiEnabled = false;
            }
            HekafeiGroupBean taskCenterBean = groupMap.get("task_center");
            if (taskCenterBean != null) { //任务中心开关
                AppConfigManager.getInstance().taskCenterEnabled = StringUtils.equals("1", taskCenterBean.value);
            } else {
                AppConfigManager.getInstance().taskCenterEnabled = false;
            }
            HekafeiGroupBean makingFriendsBean = groupMap.get("making_friends");
            if (makingFriendsBean != null) { //交友开关
                AppConfigManager.getInstance().makingFriendsEnabled = StringUtils.equals("1", makingFriendsBean.value);
            } else {
                AppConfigManager.getInstance().makingFriendsEnabled = false;
            }
            HekafeiGroupBean vipBean = groupMap.get("vip");
            if (vipBean != null) { //vip开关
                AppConfigManager.getInstance().vipEnabled = StringUtils.equals("1", vipBean.value);
            } else {
                AppConfigManager.getInstance().vipEnabled = false;
            }
            HekafeiGroupBean itemMallBean = groupMap.get("item_mall");
            if (itemMallBean != null) { //道具商城开关
                AppConfigManager.getInstance().itemMallEnabled = StringUtils.equals("1", itemMallBean.value);
            } else {
                AppConfigManager.getInstance().itemMallEnabled = false;
            }
            HekafeiGroupBean special_nummallBean = groupMap.get("special_nummall");
            if (special_nummallBean != null) { //靓号商城开关
                AppConfigManager.getInstance().specialNummallEnabled = StringUtils.equals("1", special_nummallBean.value);
            } else {
                AppConfigManager.getInstance().specialNummallEnabled = false;
            }
            HekafeiGroupBean yueBaiBean = groupMap.get("yue_bai");
            if (yueBaiBean != null) { //約拍icon开关
                boolean enabled = StringUtils.equals("1", yueBaiBean.value);
                AppConfigManager.getInstance().yueBaiEnabled = enabled;
            } else {
                AppConfigManager.getInstance().yueBaiEnabled = false;
            }
            HekafeiGroupBean mySkillsBean = groupMap.get("my_skills");
            if (mySkillsBean != null) { //我的技能icon开关
                AppConfigManager.getInstance().mySkillsEnabled = StringUtils.equals("1", mySkillsBean.value);
            } else {
                AppConfigManager.getInstance().mySkillsEnabled = false;
            }
            HekafeiGroupBean nobleBean = groupMap.get("noble");
            if (nobleBean != null) { //贵族开关
                AppConfigManager.getInstance().openNoble = StringUtils.equals("1", nobleBean.value);
            } else {
                AppConfigManager.getInstance().openNoble = false;
            }
            HekafeiGroupBean homeBroadcastBean = groupMap.get("home_broadcast_entry");
            if (homeBroadcastBean != null) { //首页播报入口
                AppConfigManager.getInstance().homeBroadcastEntry = StringUtils.equals("1", homeBroadcastBean.value);
            } else {
                AppConfigManager.getInstance().homeBroadcastEntry = false;
            }
            HekafeiGroupBean playChantBean = groupMap.get("play_chant_entry");
            if (playChantBean != null) { //呼叫入口开关
                StringUtils.equals("1", playChantBean.value);
                AppConfigManager.getInstance().playChantEntry = StringUtils.equals("1", playChantBean.value);
            } else {
                AppConfigManager.getInstance().playChantEntry = false;
            }

            HekafeiGroupBean privateLetterBean = groupMap.get("private_letter");
            if (privateLetterBean != null) { //显示"私信"
                boolean enabled = StringUtils.equals("1", privateLetterBean.value);
                AppConfigManager.getInstance().privateLetterEnabled = enabled;
            } else {
                AppConfigManager.getInstance().setPrivateLetterEnabled(false);
            }

            HekafeiGroupBean makeFriendsBean = groupMap.get("make_friends");
            if (makeFriendsBean != null) { //交友开关
                boolean enabled = StringUtils.equals("1", makeFriendsBean.value);
                AppConfigManager.getInstance().makeFriendsEnabled = enabled;
            } else {
                AppConfigManager.getInstance().makeFriendsEnabled = false;
            }


            HekafeiGroupBean turnOffEffectsBean = groupMap.get("turnoff_effects_settings");
            if (turnOffEffectsBean != null) { //关闭特效开关
                boolean enabled = StringUtils.equals("1", turnOffEffectsBean.value);
                AppConfigManager.getInstance().turnOffEffectsSettings = enabled;
            } else {
                AppConfigManager.getInstance().turnOffEffectsSettings = false;
            }

            HekafeiGroupBean youthModelBean = groupMap.get("youth_model");
            if (youthModelBean != null) { //青少年开关
                boolean enabled = StringUtils.equals("1", youthModelBean.value);
                AppConfigManager.getInstance().youthModeEnabled = enabled;
            } else {
                AppConfigManager.getInstance().youthModeEnabled = false;
            }

            HekafeiGroupBean nearbyPeopleBean = groupMap.get("nearby_people");
            if (nearbyPeopleBean != null) { //附近的人完整功能开关
                boolean enabled = StringUtils.equals("1", nearbyPeopleBean.value);
                AppConfigManager.getInstance().nearbyPeopleEnabled = enabled;
            } else {
                AppConfigManager.getInstance().nearbyPeopleEnabled = false;
            }
            // An absent youth_model or any value other than "1" forces youthMode to 0. This runs
            // after refreshAppConfig has set youthMode from youthmode_config, so this switch wins.
            HekafeiGroupBean youthModelBean0 = groupMap.get("youth_model");
            if (youthModelBean0 != null) {
                if (!StringUtils.equals("1", youthModelBean0.value)) {
                    AppConfigManager.getInstance().youthMode = 0;
                }
            } else {
                AppConfigManager.getInstance().youthMode = 0;
            }

            // barrage_phone is an exception to the reset-to-false rule: an absent key turns
            // messaging back on.
            HekafeiGroupBean barragePhoneBean = groupMap.get("barrage_phone");
            if (barragePhoneBean != null) { //弹幕开关
                boolean enabled = StringUtils.equals("1", barragePhoneBean.value);
                setImEnabled(enabled);
            } else {
                setImEnabled(true);
            }

            HekafeiGroupBean moreBean = groupMap.get("more");
            if (moreBean != null) { //更多开关
                boolean enabled = StringUtils.equals("1", moreBean.value);
                AppConfigManager.getInstance().moreEnabled = enabled;
            } else {
                AppConfigManager.getInstance().moreEnabled = false;
            }
            HekafeiGroupBean guessYouLikeBean = groupMap.get("guess_you_like");
            if (guessYouLikeBean != null) { //猜你喜欢开关
                boolean enabled = StringUtils.equals("1", guessYouLikeBean.value);
                AppConfigManager.getInstance().guessYouLikeEnabled = enabled;
            } else {
                AppConfigManager.getInstance().guessYouLikeEnabled = false;
            }

            HekafeiGroupBean interactiveExpressionBean = groupMap.get("interactive_expression");
            if (interactiveExpressionBean != null) { //互动表情开关
                boolean enabled = StringUtils.equals("1", interactiveExpressionBean.value);
                AppConfigManager.getInstance().interactiveExpressionEnabled = enabled;
            } else {
                AppConfigManager.getInstance().interactiveExpressionEnabled = false;
            }

            // These last five switches keep their previous value when their key is absent.
            // accountCancellation and jiaoyouStyleWord therefore stay true until the server sends
            // a value other than "1".
            HekafeiGroupBean jiaoyouEncryptionBean = groupMap.get("jiaoyou_encryption_entry");
            if (jiaoyouEncryptionBean != null) { //加密开关
                boolean enabled = StringUtils.equals("1", jiaoyouEncryptionBean.value);
                AppConfigManager.getInstance().jiaoyouEncryptionEntry = enabled;
            }

            HekafeiGroupBean liveEncryptionBean = groupMap.get("live_encryption_entry");
            if (liveEncryptionBean != null) { //加密开关
                boolean enabled = StringUtils.equals("1", liveEncryptionBean.value);
                AppConfigManager.getInstance().liveEncryptionEntry = enabled;
            }

            HekafeiGroupBean wheatHoldingBean = groupMap.get("wheat_holding_switch");
            if (wheatHoldingBean != null) {
                boolean enabled = StringUtils.equals("1", wheatHoldingBean.value);
                AppConfigManager.getInstance().wheatHoldingSwitch = enabled;
            }

            HekafeiGroupBean accountCancellationBean = groupMap.get("account_cancellation");
            if (accountCancellationBean != null) {
                boolean enabled = StringUtils.equals("1", accountCancellationBean.value);
                AppConfigManager.getInstance().accountCancellation = enabled;
            }

            HekafeiGroupBean jiaoyouStyleBean = groupMap.get("jiaoyou_style_word");
            if (jiaoyouStyleBean != null) {
                boolean enabled = StringUtils.equals("1", jiaoyouStyleBean.value);
                AppConfigManager.getInstance().jiaoyouStyleWord = enabled;
            }
        } catch (Exception e) {
            // An exception ends processing at the failing switch, so the switches after it keep
            // their old values; the error is reported, not rethrown.
            ErrorReporter.getInstance().report(9010, "首页启动获取配置",
                    "HomePagePresenter $ getData() $ getMultiData() $ handleHekafeiGroup()", e);
        }
    }

    /**
     * Sorts in place by the bean's natural order, then stores the list on the no-uid instance. The
     * list must be non-null, because Collections.sort throws on null.
     */
    private static void applyHomepageTabs(List<AppHomepageTabBean> data) {
        Collections.sort(data);
        AppConfigManager.getInstance().setHomepageTabs(data);
    }

    public void setHomepageTabs(List<AppHomepageTabBean> homepageTabs) {
        this.homepageTabs = homepageTabs;
    }

    private void applyMoreActivities(List<AppMoreActivityBean> data) {
        Collections.sort(data);
        AppConfigManager.getInstance().setMoreActivities(data);
    }

    public void setMoreActivities(List<AppMoreActivityBean> moreActivities) {
        this.moreActivities = moreActivities;
    }

    /**
     * The model is built in refreshAppConfig from ride_config. It goes to AnimationConfigManager
     * and is then saved, with the second save argument true when UserManager.getUid() is 0 or
     * negative.
     */
    private void cacheMount(MountModel model) {
        // 未登录时使用缓存
        boolean withCache = UserManager.getUid() <= 0;

        AnimationConfigManager.getInstance().setMountModel(model);
        MountCache.save(model, withCache);
    }

    /**
     * A null or empty list is ignored, keeping earlier animations. Scene animations are saved with
     * true, while noble animations below are saved with the application context and false.
     */
    private void cacheSceneAnimations(List<SceneAnimationConfigBean> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }

        AnimationConfigManager.getInstance().setSceneAnimations(datas);
        SceneAnimationCache.save(datas, true);
    }

    private void cacheNobleAnimations(List<NobleOpenAnimationBean> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }

        AnimationConfigManager.getInstance().setNobleAnimations(datas);
        NobleAnimationCache.save(BaseApplication.getApplication(), datas, false);
    }

    private void applyYuebeiActions(List<HomeActionBean> yuebeiIconJisu) {
        AppConfigManager.getInstance().setYuebeiActions(yuebeiIconJisu);
    }
    public void setYuebeiActions(List<HomeActionBean> yuebeiActions) {
        this.yuebeiActions = yuebeiActions;
    }
    private void applyHomeActions(List<HomeActionBean> data) {
        AppConfigManager.getInstance().setHomeActions(data);
    }
    public void setHomeActions(List<HomeActionBean> homeActions) {
        this.homeActions = homeActions;
    }

    private void sortAndApplyVipEmoticons(List<VipEmoticonConfig> data) {
        Collections.sort(data);
        AppConfigManager.getInstance().setVipEmoticons(data);
    }

    private static void applyChatExpressions(List<ChatExpressionBean> data) {
        Collections.sort(data);
        AppConfigManager.getInstance().setChatExpressions(data);
    }
    private void applyBannerConfig(List<AppBannerConfigBean> result) {
    }

    /**
     * Passes the medal list to MedalConfigManager as received, including null.
     */
    private void applyMedals(List<MedalConfigBean> result) {
        MedalConfigManager.getInstance().setMedals(result);
    }

    /**
     * Uses only the first entry: its id becomes categoryWhitelist and its address the lost-frame
     * limit text. An exception while reading that entry is swallowed and leaves the previous
     * values.
     */
    private void applyJdCategories(List<JdCategoryBean> result) {
        if (result == null || result.isEmpty()) {
            return;
        }
        try {
            JdCategoryBean jdCategoryBean = result.get(0);
            AppConfigManager.getInstance().setLostFrameConfig(jdCategoryBean.id, jdCategoryBean.address);
        } catch (Exception e) {

        }
    }

    /**
     * Uses only the first entry. A null or empty list keeps the current one-click setting.
     */
    private void handleOneKeyLogin(List<OneKeyLoginSwitchBean> result) {
        if (result == null || result.isEmpty()) {
            return;
        }
        try {
            OneKeyLoginSwitchBean oneKeyLoginSwitchBean = result.get(0);
            AppConfigManager.getInstance().setOneClickLoginFromBean(oneKeyLoginSwitchBean);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Sorts in place and stores the list. It must be non-null for the sort.
     */
    private void handlePlayingEntrances(List<PlayingEntranceBean> result) {
        Collections.sort(result);
        AppConfigManager.getInstance().setPlayingEntrances(result);
    }

    /**
     * A null or empty list clears the red packet config; otherwise only the first entry is kept.
     */
    private void handleRedPacket(List<RedPacketConfigBean> result) {
        if (result == null || result.isEmpty()) {
            RedPacketConfigManager.getInstance().clear();
            return;
        }
        RedPacketConfigBean bean = result.get(0);
        RedPacketConfigManager.getInstance().setConfig(bean);
    }

    /**
     * Replaces phoneRegex with the first rule's text. An empty list keeps the built-in pattern.
     */
    private void applyPhoneRule(List<PhoneRule> result) {
        if (result == null || result.isEmpty()) {
            return;
        }
        try {
            PhoneRule phoneRule = result.get(0);
            AppConfigManager.getInstance().setPhoneRule(phoneRule);
        } catch (Exception e) {
            // do nothing
        }
    }

    private void applyHomeEntries(List<HomeEntryConfig> result) {
        Collections.sort(result);
        AppConfigManager.getInstance().setHomeEntries(result);
    }
    /**
     * Writes the open flag and both titles to the default preferences. A null switch writes
     * nothing and leaves earlier values.
     */
    private void saveSpecialGiftText(SpecialGiftTextSwitch result) {
        if (result != null) {
            PreferenceHelper.getDefault().put("SP_SPECIAL_GIFT_TEXT_SWITCH", result.open);
            PreferenceHelper.getDefault().put("SP_SPECIAL_GIFT_TEXT_TITLE_1314", result.title1314);
            PreferenceHelper.getDefault().put("SP_SPECIAL_GIFT_TEXT_TITLE_3344", result.title3344);
        }
    }

    /**
     * Stores "1" under need_watermark. applyHekafeiGroups calls it when the switch list is empty.
     */
    private void markNeedWatermark() {
        PreferenceHelper.getDefault().put("need_watermark", "1");
    }


    public boolean isSupported() {
        return true;
    }

    /**
     * Requests every listed key in one multi query. Each key comes back as its own section of
     * MultiDataModel and is applied in onSuccess.
     */
    public void refreshAppConfig() {
        Map<String, String> params = new UdataQueryBuilder()
                .setMulti(true)
                .addKey("hekafei_group")
                .addKey("app_banner_config")
                .addKey("activity_medal")
                .addKey("mount_animation")
                .addKey("ride_config")
                .addKey("nobleman_open_animation")
                .addKey("cash_packet")
                .addKey("scene_animation")
                .addKey("specialgift_content_switch")
                .addKey("category_lostframes_whitelist")
                .addKey("room_lostframes_blacklist")
                .addKey("new_user_giftbag")
                .addKey("oneclick_login")
                .addKey("phone_rule")
                .addKey("app_list_icon")
                .addKey("app_homepage_tab")
                .addKey("app_more_activity")
                .addKey("new_bonus")
                .addKey("sticker_set")
                .addKey("vip_emoticon_config")
                .addKey("home_entry_config")
                .addKey("yuebei_icon")
                .addKey("low_systemversion_config")
                .addKey("playing_entrance")
                .addKey("background_map")
                .addKey("youthmode_config")
                .addKey("youth_model")
                .addKey("expression")
                .build();

        MultiDataApi configService = ApiClient.create(MultiDataApi.class);
        // Stores the request time, in seconds, in the timeout_refresh preference file before the
        // call, so it records attempts rather than successes.
        PreferenceHelper.getInstance("timeout_refresh").put("p2p_config_timeout_refresh", System.currentTimeMillis() / 1000);
        // retry(2) resubscribes up to twice after an error, for at most three attempts. The
        // request runs on an IO thread, and the sections are applied on the main thread.
        configService.getMultiData(params)
                .retry(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GeneralUdataResponse<MultiDataModel>>() {

                    @Override
                    public void onSuccess(@NonNull GeneralUdataResponse<MultiDataModel> data) {
                        MultiDataModel multiDataModel = data.data;
                        String logData = "application获取多个udata;" + ParamsUtil.toJson(data.data);
                        if (multiDataModel != null) {
                            // A missing or empty youthmode_config sets youthMode to 1 and leaves
                            // firstStartup as it was. Only first_startup == 1 makes firstStartup
                            // true.
                            if (multiDataModel.youthmodeConfig != null && multiDataModel.youthmodeConfig.data != null && multiDataModel.youthmodeConfig.data.size() > 0) {
                                YouthModeConfigBean youthModeConfigBean = multiDataModel.youthmodeConfig.data.get(0);
                                AppConfigManager.getInstance().youthMode = youthModeConfigBean.youth_mode;
                                AppConfigManager.getInstance().firstStartup = youthModeConfigBean.first_startup == 1; //第一次开机
                            } else {

                                AppConfigManager.getInstance().youthMode = 1;
                            }
                            // Switches are applied after youth mode, so the youth_model switch can
                            // still reset youthMode to 0.
                            if (multiDataModel.hekafeiGroup != null) {
                                applyHekafeiGroups(multiDataModel.hekafeiGroup.getData());
                            }
                            // A missing section usually leaves the previous value in place.
                            // Homepage tabs, red packets and chat expressions are the exceptions:
                            // they are cleared.
                            if (multiDataModel.appHomepageTab != null) {
                                applyHomepageTabs(multiDataModel.appHomepageTab.getData());
                            } else {
                                AppConfigManager.getInstance().setHomepageTabs(null);
                            }
                            if (multiDataModel.homeEntryConfig != null) {
                                applyHomeEntries(multiDataModel.homeEntryConfig.getData());
                            }
                            if (multiDataModel.playing_entrance != null) {
                                handlePlayingEntrances(multiDataModel.playing_entrance.getData());
                            }
                            if (multiDataModel.appMoreActivity != null) {
                                applyMoreActivities(multiDataModel.appMoreActivity.getData());
                            }
                            if (multiDataModel.vipEmoticonConfig != null) {
                                sortAndApplyVipEmoticons(multiDataModel.vipEmoticonConfig.getData());
                            }
                            if (multiDataModel.appBannerConfig != null) {
                                applyBannerConfig(multiDataModel.appBannerConfig.getData());
                            }
                            if (multiDataModel.medal != null) {
                                applyMedals(multiDataModel.medal.getData());
                            }
                            // Rebuilds a MountModel from the ride_config fingerprint and data
                            // before caching it.
                            if (multiDataModel.ride_config != null) {
                                MountModel model = new MountModel();
                                model.fingerprint = multiDataModel.ride_config.fingerprint;
                                model.data = multiDataModel.ride_config.getData();
                                logData = logData + "ride_config  ;" + multiDataModel.ride_config.fingerprint;
                                cacheMount(model);
                            }
                            if (multiDataModel.nobleAnimation != null) {
                                cacheNobleAnimations(multiDataModel.nobleAnimation.data);
                            }
                            if (multiDataModel.jdCategory != null) {
                                applyJdCategories(multiDataModel.jdCategory.getData());
                            }
                            if (multiDataModel.oneclick_login != null) {
                                handleOneKeyLogin(multiDataModel.oneclick_login.getData());
                            }
                            if (multiDataModel.homeAction != null) {
                                applyHomeActions(multiDataModel.homeAction.getData());
                            }
                            if (multiDataModel.yuebeiIconJisu != null) {
                                applyYuebeiActions(multiDataModel.yuebeiIconJisu.getData());
                            }
                            // Only the first entry's range is used. An empty list keeps the old
                            // lowSystemVersionRange.
                            if (multiDataModel.lowSystemversionConfig != null) {
                                if (multiDataModel.lowSystemversionConfig.data != null && multiDataModel.lowSystemversionConfig.data.size() > 0)
                                    AppConfigManager.getInstance().lowSystemVersionRange = multiDataModel.lowSystemversionConfig.data.get(0).getLowsv_range();
                            }
                            if (multiDataModel.phoneRule != null) {
                                applyPhoneRule(multiDataModel.phoneRule.getData());
                            }
                            if (multiDataModel.redPacket != null) {
                                handleRedPacket(multiDataModel.redPacket.getData());
                            } else {
                                RedPacketConfigManager.getInstance().clear();
                            }
                            if (multiDataModel.sceneAnimation != null) {
                                cacheSceneAnimations(multiDataModel.sceneAnimation.getData());
                            }
                            if (multiDataModel.background_map != null) {
                                setBackgroundMaps(multiDataModel.background_map.getData());
                            }
                            if (multiDataModel.specialGiftContentSwitch != null) {
                                if (multiDataModel.specialGiftContentSwitch.getData() != null && multiDataModel.specialGiftContentSwitch.getData().size() > 0) {
                                    saveSpecialGiftText(multiDataModel.specialGiftContentSwitch.getData().get(0));
                                }
                            }
                            // The first whitelist entry's category_id becomes roomFilterIds, and
                            // the first blacklist entry's room_id becomes userFilterIds. Empty
                            // text leaves the old list.
                            if (multiDataModel.lostFrameWhiteList != null) {
                                if (multiDataModel.lostFrameWhiteList.getData() != null && multiDataModel.lostFrameWhiteList.getData().size() > 0) {
                                    PlayerLostFrameConfigBean playerLostFrameConfigBean = multiDataModel.lostFrameWhiteList.getData().get(0);
                                    if (playerLostFrameConfigBean != null && !TextUtils.isEmpty(playerLostFrameConfigBean.category_id))
                                        AppConfigManager.getInstance().setRoomFilterIds(playerLostFrameConfigBean.category_id);

                                }
                            }
                            if (multiDataModel.lostFrameBlackList != null && multiDataModel.lostFrameBlackList.getData() != null && multiDataModel.lostFrameBlackList.getData().size() > 0) {
                                PlayerLostFrameConfigBean playerLostFrameConfigBean = multiDataModel.lostFrameBlackList.getData().get(0);
                                if (playerLostFrameConfigBean != null && !TextUtils.isEmpty(playerLostFrameConfigBean.room_id))
                                    AppConfigManager.getInstance().setUserFilterIds(playerLostFrameConfigBean.room_id);
                            }
                            // The gift bag list is stored as JSON. A missing or empty section
                            // removes the stored entry.
                            if (multiDataModel.newUserGiftBag != null && multiDataModel.newUserGiftBag.getData() != null && multiDataModel.newUserGiftBag.getData().size() > 0) {
                                PreferenceHelper.getDefault().put("new_user_gift_bag", ParamsUtil.toJson(multiDataModel.newUserGiftBag.getData()));
                            } else {
                                PreferenceHelper.getDefault().remove("new_user_gift_bag");
                            }
                            // needsRefresh becomes true only when the first new_bonus entry exists
                            // and has open_state 1; every other case sets it false.
                            if (multiDataModel.newBonus != null && multiDataModel.newBonus.data != null && multiDataModel.newBonus.data.size() != 0 && multiDataModel.newBonus.data.get(0) != null && multiDataModel.newBonus.data.get(0).open_state == 1) {
                                getInstance().setNeedsRefresh(true);
                            } else {
                                getInstance().setNeedsRefresh(false);
                            }
                            if (multiDataModel.stickerSet != null && multiDataModel.stickerSet.data != null && multiDataModel.stickerSet.data.size() != 0)
                                AppConfigManager.getInstance().setStickerSets(multiDataModel.stickerSet.data);
                            if (multiDataModel.expression != null) {
                                applyChatExpressions(multiDataModel.expression.getData());
                            } else {
                                AppConfigManager.getInstance().setChatExpressions(null);
                            }
                        } else {
                            ErrorReporter.getInstance().report(9010, "首页启动获取配置", "HomePagePresenter $ getData() $ getMultiData() { multiDataModel is null }");
                        }
                        // Posted after processing, even when the model was null, but never on
                        // failure.
                        EventBus.getDefault().post(new HomeRefreshEvent());
                    }

                    @Override
                    public void onFail(Throwable exception) {
                        // A failure is only reported: no field changes and no refresh event is
                        // posted.
                        ErrorReporter.getInstance().report(9010, "首页启动获取配置", "HomePagePresenter $ getData() $ getMultiData() ", exception);
                    }

                });
    }


    /**
     * 请求当前uid的app配置并缓存到本地，只请求一次
     */
    public void requestAppConfig() {
        // The flag is never cleared, so each instance requests at most once per process, whatever
        // the outcome.
        if (requestingConfig) {
            return;
        }

        requestingConfig = true;

        // The no-uid instance sends an empty uid, and any other instance sends its uid digits. The
        // response is handled on the main thread.
        ApiClient.create(AppConfigApi.class)
                .getAppConfig(NO_UID.equals(ownerUid) ? "" : String.valueOf(ownerUid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GeneralResponse<AppConfigData>>() {

            @Override
            public void onSuccess(@NonNull GeneralResponse<AppConfigData> data) {
                AppConfigData config = data.data;
                // Stores data.data under this instance's key, and getters read it on their next
                // call.
                saveAppConfig(config);
            }

        });

    }

    /**
     * Prefers the stored config's chatGroups and falls back to the built-in list. Each key is
     * paired with port 18127, and the result is null when neither list has entries.
     */
    public List<ServerAddress> getChatGroups() {
        AppConfigData config = loadAppConfig();
        List<String> keys = null;
        if (config != null) {
            keys = config.chatGroups;
        }

        if (keys == null || keys.isEmpty()) {
            // 服务端没有配置时使用默认群组
            keys = loadDefaultChatGroups();
        }


        if (keys == null || keys.isEmpty()) {
            return null;
        }

        List<ServerAddress> result = new ArrayList<>();
        for (String key : keys) {
            result.add(new ServerAddress(key, 18127));
        }

        return result;
    }

    /**
     * The server value is used only when BeautyEffect.isAvailable accepts it. Otherwise a new
     * effect is returned with level 65, whiten 71 and redden 65.
     */
    public AppConfigData.BeautyEffect getBeautyEffect() {
        AppConfigData config = loadAppConfig();
        if (config != null) {
            if (AppConfigData.BeautyEffect.isAvailable(config.androidBeautyEffect)) {
                return config.androidBeautyEffect;
            }
        }

        // 无法从服务端获取的美颜参数，用默认值
        AppConfigData.BeautyEffect effect = new AppConfigData.BeautyEffect();
        effect.level = DEFAULT_BEAUTY_LEVEL;
        effect.whiten = DEFAULT_WHITEN_LEVEL;
        effect.redden = DEFAULT_REDDEN_LEVEL;
        return effect;
    }

    public void setPendingFlag(boolean pendingFlag) {
        this.pendingFlag = pendingFlag;
    }

    public void setSubscriptionFlag(boolean subscriptionFlag) {
        this.subscriptionFlag = subscriptionFlag;
    }

    public void setHekafeiGzEnabled(boolean hekafeiGzEnabled) {
        this.hekafeiGzEnabled = hekafeiGzEnabled;
    }

    public void setImEnabled(boolean imEnabled) {
        this.imEnabled = imEnabled;
    }

    public void setRoomFilterIds(String roomFilterIds) {
        this.roomFilterIds = roomFilterIds;
    }

    public void setUserFilterIds(String userFilterIds) {
        this.userFilterIds = userFilterIds;
    }

    public void setFeatureEnabled(boolean featureEnabled) {
        this.featureEnabled = featureEnabled;
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    /**
     * Merges entries into the switch maps without clearing old ones, so a later call overrides the
     * same ids and keeps the rest. Ids of 0 are skipped. isTrue 1 means on and any other value
     * off: {uid 100, isTrue 1} followed by {uid 100, isTrue 0} leaves 100 off.
     */
    public void loadP2PStreamConfig(List<P2PStreamConfigBean> uidLits, List<P2PStreamConfigBean> cidLists) {
        synchronized (AppConfigManager.class) {
            if (uidLits != null) {
                for (P2PStreamConfigBean bean : uidLits) {
                    if (uidSwitches == null) {
                        uidSwitches = new SparseBooleanArray();
                    }
                    try {
                        if (bean.uid != 0) {
                            uidSwitches.put(bean.uid, bean.isTrue == 1);
                        }
                    } catch (Exception e) {

                    }
                }
            }
            if (cidLists != null) {
                for (P2PStreamConfigBean bean : cidLists) {
                    if (cidSwitches == null) {
                        cidSwitches = new SparseBooleanArray();
                    }
                    try {
                        if (bean.cid != 0) {
                            cidSwitches.put(bean.cid, bean.isTrue == 1);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    /**
     * Called from applyJdCategories with the first jd category entry's id and address.
     */
    public void setLostFrameConfig(String categoryWhitelist, String lostFrameLimitText) {
        this.categoryWhitelist = categoryWhitelist;
        this.lostFrameLimitText = lostFrameLimitText;
    }

    /**
     * Parses the limit text, keeping 10 when it is empty or not a number, and clamps negatives to
     * 0. So "25" gives 25, "abc" gives 10 and "-3" gives 0.
     */
    public int getLostFrameLimit() {
        int count = 10;
        if (!TextUtils.isEmpty(lostFrameLimitText)) {
            try {
                count = Integer.parseInt(lostFrameLimitText);
            } catch (Exception e) {

            }
        }

        if (count < 0) {
            count = 0;
        }
        return count;
    }

    public void setStickerSets(List<StickerSetModel> sets) {
        stickerSets = sets;
    }

    public List<StickerSetModel> getStickerSets() {
        return stickerSets;
    }

    public void setChatExpressions(List<ChatExpressionBean> expressions) {
        this.chatExpressions = expressions;
    }

    /**
     * The rule must be non-null. Its text replaces the pattern as is.
     */
    public void setPhoneRule(PhoneRule rule) {

        phoneRegex = rule.rule;
    }
}
