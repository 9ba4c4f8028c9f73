/*
 * Holds the ARouter path strings for the app's pages and services, grouped by feature, plus a
 * helper that opens a path without extras. ARouter matches these strings exactly against the paths
 * their targets are registered under. By default it takes the first segment as the group, so
 * "/app/system/splash" belongs to group "app". Changing a value here without changing the matching
 * registration makes navigation find nothing.
 */
package com.cydezo.biz.strategy.route;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Description:定义所有路由的常量
 */
public class RoutePaths {
    //----------------------APP模块----------------------
    // 应用闪屏页
    public static final String SPLASH_SYSTEM = "/app/system/splash";
    /**
     * This path is in the "app" group with the splash page and with the other /app/ paths further
     * down, even though those sit under different section headings.
     */
    public static final String APP_CLAW_MAIN = "/app/claw/main";

    //----------------------设置模块-----------------------
    public static final String SETTING_DEBUG_TOOL = "/setting/debug/tool";                                   //调试工具
    /**
     * Both diagnostic paths and the settings paths below start with "/setting/", so ARouter loads
     * them as one group.
     */
    public static final String SETTING_NETWORK_DIAGNOSTIC = "/setting/diagnostic/network";     //网络诊断
    //系统设置
    public static final String SETTING_SYSTEM = "/setting/system/setting";
    //日志上传
    public static final String SETTING_LOG_UPLOAD = "/setting/log/upload";
    //推送设置
    public static final String SETTING_PUSH = "/setting/push/setting";
    //播放设置
    public static final String SETTING_PLAY = "/setting/play/setting";
    //黑名单
    public static final String SETTING_BLACK_LIST = "/setting/black/list";
    //反馈
    public static final String SETTING_FEED_BACK = "/setting/feed/back";
    //关于主播资料
    public static final String SETTING_ABOUT_HOST_INFO = "/setting/about/host/info";
    //关于我们
    public static final String SETTING_ABOUT_US = "/setting/about/us";

    //----------------------贵族模块-----------------------
    //我的贵族
    public static final String AWESOME_MY_NOBLE = "/awesome/my/noble";
    //开通贵族成功
    public static final String AWESOME_OPEN_NOBLE_SUCCESS = "/awesome/open/noble/success";
    //开通贵族
    public static final String AWESOME_OPEN_NOBLE = "/awesome/open/noble";

    //----------------------主播模块-----------------------
    public static final String ANCHOR_COVER_CONFIRM = "/anchor/cover/confirm"; //封面确认

    //----------------------申请模块-----------------------
    public static final String AWESOME_TAKE_TOPIC = "/awesome/take/topic";   //选择题材

    //---------------------中转模块----------------------------
    public static final String AWESOME_TRANSIT = "/awesome/transit";   //中转

    //---------------------个人中心模块----------------------------
    public static final String AWESOME_MY_MEDAL = "/awesome/my/medal";   //个人勋章
    /**
     * This path extends AWESOME_MY_MEDAL by one segment. Matching is on the whole string, so
     * ARouter treats it as a separate route, not as a child of the medal page.
     */
    public static final String AWESOME_MY_MEDAL_SETTING = "/awesome/my/medal/setting";   //佩戴勋章

    //---------------------管理员模块----------------------------
    public static final String AWESOME_SILENCED = "/awesome/silenced";  //禁言
    /**
     * The manager and silence paths, like the noble, transit, topic, vod and rank paths, all fall
     * in the "awesome" group, even though the headings file them under different modules.
     */
    public static final String AWESOME_MANAGE_LIST = "/awesome/manage_list";    //管理员列表

    /**
     * This path is separate from USERPAGE_CONTACT further down, which has its own path in the
     * "userpage" group. Picking one does not reach the other.
     */
    public static final String AWESOME_CONTRIBUTE = "/awesome/contribute";      //贡献榜

    //---------------------回看视频模块----------------------------
    public static final String AWESOME_VOD_MANAGER = "/awesome/vod/manager";   //回看视频管理

    //---------------------排行榜模块----------------------------
    public static final String AWESOME_RANK = "/awesome/rank";   //排行榜

    //---------------------新人专享模块----------------------------
    // 抽奖页
    public static final String CASH_ACTIVITY_LOTTO = "/cash/activity/lotto";

    //=====================================game=====================================
    // 游戏中心
    public static final String GAME_CENTER = "/game/center";

    /**
     * GAME_ALL_APP and GAME_ALL_H5 have no heading of their own. Both resolve in the "game" group
     * with GAME_CENTER and differ only in their last segment.
     */
    public static final String GAME_ALL_APP = "/game/all/app";

    public static final String GAME_ALL_H5 = "/game/all/h5";

    //H5页详情页
    public static final String GAME_H5_DETAIL = "/game/h5/detail";

    //WEB页详情页
    public static final String GAME_WEB_DETAIL = "/game/web/detail";

    //下载管理管理
    public static final String GAME_DOWNLOAD_MANAGER = "/game/download/manager";

    /**
     * The path contains "home", but it still belongs to the "game" group. HOMEPAGE_TO_HOME_H5
     * further down uses the "homepage" group instead.
     */
    public static final String GAME_TO_HOME_GAME_CENTER = "/game/to/home/gamecenter";
    //=====================================game end==================================

    //下单全局通知
    public static final String STRATEGY_PLACE_ORDER_NOTICE = "/strategy/placeorder/globalnotice";

    //---------------------随心充模块----------------------------
    // 随心充页
    public static final String INTERCHANGE = "/interchange/interchange";

    //---------------------贡献榜模块----------------------------
    public static final String USERPAGE_CONTACT = "/userpage/contact"; //用户页贡献榜

    //---------------------密码设置模块----------------------------
    public static final String STREAM_LIVE_PWD_SETTING = "/stream/livepwdsettingactivity";
    //---------------------购买守护模块----------------------------
    public static final String BUY_GUARD = "/buyguard/buy/guard";

    // 极速免流引导
    public static final String APP_PAGE_CLAUSE = "/app/page/clause";
    /**
     * APP_PAGE_CLAUSE, APP_FREE_FLOW and APP_WELCOME_GUIDE share the "app" group. The login paths
     * under the next headings belong to "login".
     */
    public static final String APP_FREE_FLOW = "/app/free/flow";
    public static final String APP_WELCOME_GUIDE = "/app/welcome/guide";

    //---------------------免流自动登录模块----------------------------
    // 极速免流
    public static final String LOGIN_VERIFY_MOBILE = "/login/verify_mobile";
    //---------------------免流自动登录服务----------------------------
    public static final String LOGIN_VERIFY_MOBILE_SERVICE = "/login/verify/mobile/service";


    //=======================================登录注册模块====================================
    //一键登录
    public static final String LOGIN_ONEKEY_ON = "/login/phone/onekey/on";
    //手机一键快速注册
    public static final String LOGIN_PHONE_QUICK_ON = "/login/phone/quick/on";
    //手机登录
    public static final String LOGIN_PHONE_ON = "/login/phone/on";
    //手机密码登录
    public static final String LOGIN_PHONE_PWD_ON = "/login/phonepwd/on";
    //手机注册
    public static final String LOGIN_PHONE_REGISTER = "/login/phone/register";
    //国家区号
    public static final String LOGIN_COUNTRY_PHONE_CODE = "/login/country/phonecode";
    //找回密码
    public static final String LOGIN_FINDBACK_PASSWORD = "/login/findback/password";
    //首次手机登录
    public static final String LOGIN_USER_INFO_ADD = "/login/user/info/add";
    //性别
    public static final String LOGIN_USER_GENDER = "/login/user/gender";
    //重置手机号
    public static final String LOGIN_RESET_MOBILE = "/login/reset/mobile";
    //重置密码
    public static final String LOGIN_RESET_PASSWORD = "/login/reset/password";
    //跳转v2弹窗
    public static final String LOGIN_JUMP_REWARD = "/login/jump/reward";
    //========================================模块end===================================


    //========================================首页模块===================================
    public static final String HOMEPAGE_ALL = "/homepage/all";
    /**
     * The homepage section mixes groups. JUVENILE_SET_PASS resolves to "juvenile",
     * LIVEROOM_YOUNG_MODE to "liveroom" and FIRST_CHARGE_RULE to "first", whatever heading they
     * sit under.
     */
    public static final String HOMEPAGE_RECREATION_CONCRETE = "/homepage/recreation/concrete";
    public static final String HOMEPAGE_TO_HOME_H5 = "/homepage/to/home/h5";
    /**
     * HOMEPAGE_TO_HOME_H5 and HOMEPAGE_TO_HOME_PLAY_CHANT share the "/homepage/to/home/" stem, but
     * each full string is its own route.
     */
    public static final String HOMEPAGE_TO_HOME_PLAY_CHANT = "/homepage/to/home/play/chant";
    //首页新消息提醒设置
    public static final String HOMEPAGE_MESSAGE_SETTING = "/homepage/messageSetting";
    //青少年模式登录身份核实
    public static final String JUVENILE_SET_PASS = "/juvenile/set/pass";
    //青少年模式提示界面
    public static final String HOMEPAGE_YOUNG_MODE_HINT = "/homepage/young/mode/hint";
    //青少年模式列表
    public static final String HOMEPAGE_YOUNG_MODE_LIVE_LIST = "/homepage/young/mode/liveList";
    //青少年模式直播间
    public static final String LIVEROOM_YOUNG_MODE = "/liveroom/young/mode/liveRoom";
    //首次充值得白银贵族规则
    public static final String FIRST_CHARGE_RULE = "/first/charge/rule";
    //========================================模块end===================================

    //========================================userpage模块===================================
    //查看大头像界面
    public static final String USERPAGE_BIG_AVATAR = "/userpage/big/avatar";
    //他人主页
    public static final String USERPAGE_USER_PAGE = "/userpage/user/page";
    //发布动态
    public static final String USERPAGE_PUBLISH_DYNAMIC = "/userpage/user/publishdynamic";
    //我的关注
    public static final String USERPAGE_MY_FOLLOW = "/userpage/my/follow";
    //他人的关注
    public static final String USERPAGE_OTHER_FOLLOW = "/userpage/other/follow";
    //我的粉丝
    public static final String USERPAGE_MY_FANS = "/userpage/my/fans";
    //编辑资料
    public static final String USERPAGE_PROFILE_EDIT = "/userpage/profile/edit";
    //资料填写
    public static final String USERPAGE_DATA_ENTRY = "/userpage/user/dataEntry";
    //编辑昵称
    public static final String USERPAGE_INFO_EDIT = "/userpage/info/edit";
    //修改背景图
    public static final String USERPAGE_EDIT_BG = "/userpage/user/edituserbg";
    //查看背景图
    public static final String USERPAGE_CHECK_BG = "/userpage/user/checkuserbg";
    //编辑简介
    public static final String USERPAGE_SIGNATURE_EDIT = "/userpage/info/signature/edit";
    //查看他人的资料
    public static final String USERPAGE_USER_INFO = "/userpage/user/info";
    //获取json
    public static final String USERPAGE_JSON = "/userpage/user/json";
    //获取技能定价
    public static final String USERPAGE_SKILL_PRICE = "/userpage/user/skill/price";
    //获取预告、点赞、评论
    public static final String USERPAGE_LIKE_COMMENTS = "/userpage/user/likeandcomments";
    //获取审核条款
    public static final String USERPAGE_REVIEW = "/userpage/user/review";
    //========================================userpage模块end===================================

    //========================================开播模块===================================
    //腾讯直播
    public static final String STREAM_HOR = "/stream/hor";
    //腾讯直播带活动
    public static final String STREAM_TAKE_ACTIVITY = "/stream/takeactivity";
    //腾讯直播--聊天室带活动
    public static final String STREAM_CHAT_TAKE_ACTIVITY = "/stream/chat/chattakeActivity";
    //WS直播
    public static final String APP_HOR_LIVE = "/app/hor/live";
    //直播间分享开播
    public static final String APP_LIVE_HYBRID = "/app/live/hybrid";

    //微信开播设置
    public static final String STREAM_SETTING = "/stream/setting";
    //========================================开播模块end===================================

    //========================================结算模块===================================
    //修改提现方式----手机号
    public static final String MONEY_BINDING_FOREIGN_MOBILE = "/money/binding/foreign/mobile";
    //修改提现方式----微信
    public static final String MONEY_BINDING_WECHAT = "/money/binding/wechat";
    //修改提现方式----完成
    public static final String MONEY_BINDING_FINISH = "/money/binding/finish";
    //提现兑换
    public static final String MONEY_CASH_EXCHANGE = "/money/cash/exchange";
    /**
     * MONEY_MY_CASH and MONEY_MY_STARLIGHT have no comment of their own. Like the rest of this
     * section, they resolve in the "money" group.
     */
    public static final String MONEY_MY_CASH = "/money/my/cash";
    public static final String MONEY_MY_STARLIGHT = "/money/my/starlight";
    //充值页面
    public static final String MONEY_MY_MONEY = "/money/my/money";
    //兑换
    public static final String MONEY_EXCHANGE = "/money/exchange";
    //充值成功
    public static final String MONEY_PAY_SUCCESS = "/money/pay/success";
    //========================================结算模块end===================================

    //========================================H5模块===================================
    public static final String H5_COMMON_WEBVIEW = "/h5/common/webview";
    /**
     * All four H5 paths share the "h5" group. ARouter does not fall back from one to another, so a
     * path with no registered target opens nothing.
     */
    public static final String H5_HOR_ADS_WEB = "/h5/hor/ads/web";
    public static final String H5_THIRD = "/h5/third";
    public static final String H5_LIVE_BROWSER = "/h5/live/browser";

    //========================================模块end===================================

    public static final String LIVEROOM_RECREATION = "/liveroom/recreation"; //娱乐直播间
    /**
     * If the target registered here is a fragment, navigation() returns a new instance instead of
     * showing anything. RoutePaths.navigate drops that return value, so it cannot be used to
     * obtain the fragment.
     */
    public static final String LIVEROOM_FRIEND_GIFT = "/liveroom/friendGiftFragment"; //乐聊送礼Fragment
    public static final String LIVEROOM_VOICE = "/liveroom/voice"; //颜值直播间
    public static final String LIVEROOM_GAME_LIVE = "/liveroom/gamelive";//官方直播间

    //----------------------聊天室模块----------------------
    public static final String CHATROOM_RECREATION = "/chatroom/recreation"; //娱乐消息列表
    /**
     * This path extends CHATROOM_RECREATION by one segment and is matched as a separate route.
     */
    public static final String CHATROOM_RECREATION_NOTICE = "/chatroom/recreation/notice";//娱乐直播间公告

    //----------------------搜索模块----------------------
    public static final String SEARCH_ALL = "/search/all"; //搜索

    //----------------------游戏红包开播----------------------
    public static final String LUCKY_REDPACKET_RESULT = "/luckyredpacket/result"; //游戏红包结果
    //游戏红包推送
    public static final String LUCKY_REDPACKET_PUSH = "/luckyredpacket/push";
    //游戏红包开奖消息(未领取红包)
    public static final String LUCKY_REDPACKET_MESSAGE = "/luckyredpacket/message";

    //----------------------视频模块----------------------
    public static final String VOD_VER = "/vod/ver"; //视频竖板
    /**
     * VOD_VER and VOD_HOR are sibling routes in the "vod" group that differ only in their last
     * segment.
     */
    public static final String VOD_HOR = "/vod/hor"; //视频横板

    //----------------------观看历史模块----------------------
    public static final String VIEW_HISTORY = "/viewhistory/history"; //观看历史

    //----------------------游戏礼物推送----------------------
    public static final String LIVEROOM_PUSH_VOICE = "/liveroom/push/voice"; //推送语音

    //----------------------浮窗与生命周期服务----------------------
    public static final String FLOAT_WINDOW_SERVICE = "/floatwindow/service"; //浮窗service
    /**
     * When the target registered under a service path is an ARouter provider, navigation() returns
     * that instance instead of opening a page. Callers need that return value, which navigate
     * below throws away.
     */
    public static final String APP_LIFECYCLE_SERVICE = "/app/lifecycle/handler/service"; //生命周期监听

    //----------------------工具服务----------------------
    public static final String APP_UTILS_SERVICE = "/app/android/utils/service"; //系统工具类服务
    /**
     * APP_UTILS_SERVICE and APP_BROWSER_SERVICE fall in the "app" group together with the
     * lifecycle path above.
     */
    public static final String APP_BROWSER_SERVICE = "/app/browser/activity/service"; //web浏览器服务

    //----------------------消息中心模块----------------------
    public static final String HOMEPAGE_RECENT_CONTACTS = "/homepage/recentContactsFragment";//最近联系人列表

    //----------------------云信服务----------------------
    public static final String NIM_LOGIN_SERVICE = "/nim/login/service"; //云信服务
    /**
     * NIM_LOGIN_SERVICE and NIM_P2P_MESSAGE share the "nim" group. AVCHAT_SERVICE below and
     * AvChatRoutes.PATH share the "avchat" group.
     */
    public static final String NIM_P2P_MESSAGE = "/nim/p2pMessageActivity"; //云信单聊聊天窗口

    //----------------------音视频聊天服务----------------------
    public static final String AVCHAT_SERVICE = "/avchat/tujiAvChatService"; //音视频聊天服务

    /**
     * 发现模块
     */
    public static class FriendRoutes {
        /**
         * Every path in FriendRoutes starts with "/friend/", so they load as one group.
         * FRIEND_HOME_PAGE extends FRIEND_HOME by one segment and is still a separate route.
         */
        public static final String FRIEND_HOME = "/friend/friendHomeFragment";
        public static final String FRIEND_HOME_PAGE = "/friend/friendHomeFragment/page"; // 发现模块首页
        public static final String SKILL_LIST = "/friend/skilllist";    // 技能列表
        public static final String SKILL_LIST_FRAGMENT = "/friend/skillListFragment"; // 技能列表Fragment
        public static final String MY_SKILL = "/friend/myskill";        // 我的技能
        /**
         * The skill editing paths are flat siblings under "/friend/", not nested under SKILL_EDIT.
         * Each one must be named in full.
         */
        public static final String SKILL_EDIT = "/friend/skilledit";    // 编辑技能
        public static final String SKILL_TRAIT_EDIT = "/friend/skilltraitedit";        // 编辑特征
        public static final String SKILL_DETAIL_EDIT = "/friend/skilldetailedit";        // 编辑前的介绍
        public static final String SKILL_PICTURE_EDIT = "/friend/skillpictureedit";        //编辑图片
        public static final String SKILL_UPLOAD_SUCCESS = "/friend/skilluploadsuccess";        //提交审核成功页
        public static final String FRIEND_SETTING = "/friend/setting";  // 发现模块设置
        public static final String PHOTO_PREVIEW = "/friend/photoPreview";  // 图片预览

        /**
         * FRIEND_PLACE_ORDER, ORDER_PAY and ORDER_PAY_SUCCESS are independent routes. Nothing here
         * ties one step to the next.
         */
        public static final String FRIEND_PLACE_ORDER = "/friend/placeorder";  // 下单
        public static final String ORDER_PAY = "/friend/orderpay";  // 选择支付方式
        public static final String ORDER_PAY_SUCCESS = "/friend/orderpaysuccess";  // 支付成功
        public static final String COMMENTS = "/friend/comments";  // 发现模块评论
        public static final String COMMENTS_KEYBOARD = "/friend/commentskeyboard";  // 发现模块点击评论后输入框
        public static final String HOME_GUIDE_DIALOG = "/friend/homeFragmentGuideDialogFragment";  // 发现模块新手引导页

        //筛选页
        public static final String FILTER = "/friend/filter";
        //附近的人
        public static final String NEARBY = "/friend/nearbyfragment";
    }

    /**
     * This path uses the "friendSeven" group, not "friend", so it loads apart from FriendRoutes.
     * Callers must qualify PATH with the class name because AvChatRoutes also declares a PATH.
     */
    public static class FriendMakeRoutes {
        public static final String PATH = "/friendSeven/makeFriendFragment/page";  // 七人模块首页
    }

    /**
     * PATH here shares the "avchat" group with AVCHAT_SERVICE above.
     */
    public static class AvChatRoutes {
        public static final String PATH = "/avchat/tujiLoginActivity";  // 登录页
    }

    /**
     * Opens a path with no extras through ARouter. When a page needs values, build the
     * postcard directly and add them before navigation(), as LiveRouteHelper.openHybridRoute does for
     * APP_LIVE_HYBRID with uid, url, bgColor and bgImage.
     */
    public static void navigate(String path) {
        // ARouter must be initialised before this runs. The object that navigation() returns is
        // discarded, and with no Context passed ARouter starts activities from the application
        // context, so this suits activity pages.
        ARouter.getInstance().build(path).navigation();
    }
}
