/*
 * Groups the string names under which screens put and read values in Intent extras or route
 * arguments, one nested class per feature, together with a few int and string constants that serve
 * as the values themselves. Nothing here runs. A sender and its receiver stay in step only because
 * both refer to the same constant, so changing a string breaks every reader that still expects the
 * old one.
 */
package com.cydezo.biz.strategy.route;

/**
 * Description:定义所有Intent传值索引key值
 */
public class IntentKeys {

    public class EmptyKeys {
    }

    public class WangsuFlowKeys {
        public static final String LOAD_ACTION = "flow_wangsu_load_action";
    }

    /**
     * ROOM_ID here is "room_id", while ContributionKeys.ROOM_ID is "roomId". They are different
     * extras, so a value put under one cannot be read with the other.
     */
    public class RoomKeys {
        public static final String ROOM_ID = "room_id";
        public static final String VIDEO_ID = "vidoe_id";
        public static final String JUMP_TYPE_ANCHOR = "jump_type_anchor";
    }

    /**
     * Most keys here carry a liveroom or live_room prefix. PLAY_URL_KEY, ENCRYPT_URL_KEY,
     * ANCHOR_UID_KEY, NO_KEY and TASK_TYPE are bare words, so another feature that uses the same
     * word in the same Bundle would overwrite them.
     */
    public class LiveRoomKeys {
        public static final String PLAY_URL_KEY = "play_url";
        public static final String ENCRYPT_URL_KEY = "encrypt_url";
        public static final String ANCHOR_UID_KEY = "anchorUid";
        public static final String NO_KEY = "no";
        /**
         * TYPE_ZERO through TYPE_ELEVEN are values, not extra names. Each holds its own number as
         * text, from "0" to "11", so a receiver compares them with equals() and cannot read them
         * back as ints.
         */
        public static final String TYPE_ZERO = "0";
        public static final String TYPE_ONE = "1";
        public static final String TYPE_TWO = "2";
        public static final String TYPE_THREE = "3";
        public static final String TYPE_FOUR = "4";
        public static final String TYPE_FIVE = "5";
        public static final String TYPE_SIX = "6";
        public static final String TYPE_SEVEN = "7";
        public static final String TYPE_EIGHT = "8";
        public static final String TYPE_NINE = "9";
        public static final String TYPE_TEN = "10";
        public static final String TYPE_ELEVEN = "11";
        public static final String IS_ANCHOR = "liveroom_is_anchor";
        public static final String PLAY_STATUS = "liveroom_play_status";
        public static final String ZEGO_ID = "liveroom_zego_id";
        public static final String TASK_TYPE = "task_type";
        public static final String NICKNAME = "live_room_nickname";
        public static final String CATEGORY_ID = "live_room_category_id";
        public static final String LIVE_SWITCH = "liveroom_live_switch";
        public static final String FROM_HOME = "liveroom_from_home";
        /**
         * Bundle keys are case-sensitive, so the upper-case "LIVEROOM_" keys here and a lower-case
         * spelling of the same words would be separate extras.
         */
        public static final String PORTRAIT = "LIVEROOM_PORTRAIT";

        public static final String SCREEN_CLEAN = "LIVEROOM_SCREENCLEAN";
        public static final String SIGN_IN = "LIVEROOM_SIGNIN";
        public static final String PLAY_TYPE = "liveroom_play_type";
        /**
         * GameLiveRoomKeys.ROOM_SCREEN_ORIENTATION holds this same string, so both classes name
         * one extra and an intent can carry only one orientation value under it.
         */
        public static final String SCREEN_ORIENTATION = "liveroom_screen_orientation";
        public static final String LUCKY_REDPACKET_INFO = "liveroom_lucky_redpacket_info";
        public static final String INTO_TYPE = "liveroom_into_type";
        public static final String NOTICE_STR = "liveroom_notice_str";
        public static final String PWD_SWITCH = "liveroom_pwd_switch";
        public static final String IS_WHITE_LIST = "liveroom_is_white_list";
    }

    /**
     * Every key here except ROOM_SCREEN_ORIENTATION starts with "game_", so these keys do not
     * collide with the LiveRoomKeys entries of the same meaning when both sit in one Bundle.
     */
    public class GameLiveRoomKeys {
        public static final String PLAY_URL = "game_play_url";
        public static final String ENCRYPT_URL = "game_encrypt_url";
        public static final String ANCHOR_UID = "game_anchorUid";
        public static final String NO = "game_no";

        public static final String ROOM_NICKNAME = "game_live_room_nickname";
        public static final String ROOM_CATEGORY_ID = "game_live_room_category_id";
        public static final String ROOM_CATEGORY_NAME = "game_live_room_category_name";
        public static final String ROOM_LIVE_SWITCH = "game_liveroom_live_switch";
        public static final String ROOM_FROM_HOME = "game_liveroom_from_home";
        public static final String ROOM_PORTRAIT = "game_liveroom_portrait";
        public static final String ROOM_IS_VOD = "game_live_room_is_vod";
        /**
         * This key has no game_ prefix and equals LiveRoomKeys.SCREEN_ORIENTATION, so putting it
         * under either constant sets the same extra.
         */
        public static final String ROOM_SCREEN_ORIENTATION = "liveroom_screen_orientation";
    }

    /**
     * Most keys here are prefixed with a page name and a colon, which keeps them apart from the
     * bare keys used elsewhere. ROOM_ID is the exception.
     */
    public class ContributionKeys {
        public static final String ROOM_ID = "roomId";
        public static final String USER_ID = "ContributionActivity:key_userid";
        public static final String USER_NICKNAME = "ContributionActivity:key_user_nickname";
        public static final String USER_NO = "ContributionActivity:key_user_no";
        public static final String IS_SHOWING = "ContributionActivity:key_is_showing";
        public static final String COVER_FILE = "AnchorCoverConfirmActivity:extra_file";
        public static final String COVER_STATE = "AnchorCoverConfirmActivity:extra_state";
        // ranking
        public static final String RANK_USER_ID = "LiveRankActivity:key_userid";
        /**
         * The rank keys share one "LiveRankActivity:" prefix, so the plain rank entries and the
         * stand-rank entries below live in one namespace. Each of them needs its own suffix.
         */
        public static final String RANK_NICKNAME = "LiveRankActivity:key_nickname";
        public static final String RANK_NO = "LiveRankActivity:key_no";
        //standRank
        public static final String RANK_IS_PUSH = "LiveRankActivity:key_isPush";
        public static final String RANK_HONOR_NAME = "LiveRankActivity:key_honor_name";
        public static final String RANK_USER_STATUS = "LiveRankActivity:key_user_status";
    }

    /**
     * Keys for the open-noble flow and its success page. Two prefixes are used, so a value put
     * under a "OpenNobleActivity:" key is not seen through a "OpenNobleSuccessActivity:" key.
     */
    public class NobleKeys {
        public static final String IS_ACT_JUMP = "OpenNobleActivity:noble_is_actjump";
        public static final String SELECT = "OpenNobleActivity:noble_select";
        public static final String FROM_MINE_INFO = "OpenNobleActivity:noble_from_mine_info";
        public static final String NOBLE_ANCHOR_UID = "OpenNobleActivity:noble_anchor_uid";
        public static final String NOBLE_ANCHOR_NO = "OpenNobleActivity:noble_anchor_no";
        public static final String NOBLE_ANCHOR_NAME = "OpenNobleActivity:noble_anchor_name";
        public static final String SEND = "OpenNobleActivity:noble_send";
        public static final String NOBLE_NAME = "OpenNobleSuccessActivity:nobleName";
        public static final String OPEN_OR_RENEW = "OpenNobleSuccessActivity:openOrRenew";
        public static final String TO_OTHER = "OpenNobleSuccessActivity:toOther";
    }

    public class BindingKeys {
        /**
         * MODE_ONE and MODE_TWO are plain int values rather than extra names, unlike the String
         * keys that follow in this class.
         */
        public static final int MODE_ONE = 1;
        public static final int MODE_TWO = 2;

        public static final String BINDING_FINISH_MODE = "BindingFinishActivity:Mode";
        public static final String FOREIGN_MOBILE_MAP = "BindingForeignMobileActivity:map";
        public static final String FOREIGN_MOBILE_MODE = "BindingForeignMobileActivity:Mode";
        public static final String WECHAT_MODE = "BindingWechatActivity:Mode";
        public static final String WECHAT_TARGET_FOR = "BindingWechatActivity:targetFor";
        public static final String CASH_EXCHANGE_BALANCE = "MyCashExchangeActivity:balance";
        public static final String NUM = "MyMoneyActivity:num";
        public static final String CUSTOM_MONEY = "MyMoneyActivity:custom_money";
        public static final String GIFT = "MyMoneyActivity:gift";
        public static final String EXTRA_CHARGE = "MyMoneyActivity:extra_charge";
    }

    public class GameWebKeys {
        public static final String WEB = "VerGameDetailWebActivity:web";
        public static final String TITLE = "VerGameDetailWebActivity:title";
        public static final String GAME_BEAN = "VerGameDetailWebActivity:game_bean";
        public static final String NEED_HEADER = "game_fragment_needheader";
        /**
         * 0x0040 is 64, a single bit. It can therefore be combined with other flags using | and
         * tested with &, and it does not change any other bit.
         */
        public static final int HEADER_FLAG = 0x0040;
    }

    public class UserPageKeys {
        public static final String BIG_AVATAR_URI = "BigAvatar:uri";
        public static final String BIG_AVATAR_EDIT = "BigAvatar:edit";
        public static final String EDIT_TYPE = "InfoEditActivity:type";
        public static final String EDIT_TITLE = "InfoEditActivity:title";
        public static final String EDIT_TEXT = "InfoEditActivity:text";
        public static final String EDIT_LENGTH = "InfoEditActivity:length";
        /**
         * EDIT_MODE_0 to EDIT_MODE_2 are int values 0, 1 and 2, not keys. They sit beside the
         * InfoEditActivity keys above but carry no string name of their own.
         */
        public static final int EDIT_MODE_0 = 0;
        public static final int EDIT_MODE_1 = 1;
        public static final int EDIT_MODE_2 = 2;

        public static final String MY_FANS_UID = "MyFansActivity:uid";

        public static final String MY_FOLLOW_UID = "MyFollowActivity:uid";
        public static final String OTHER_FOLLOW_UID = "OtherFollowActivity:uid";

        //资料编辑 年龄，职业，地区，感情状态
        public static final String USER_AGE = "UserInfoActivity:key_userage";
        public static final String USER_PROFESSION = "UserInfoActivity:key_userprofession";
        public static final String USER_LOCATION = "UserInfoActivity:key_userlocation";
        public static final String USER_EMOTION = "UserInfoActivity:key_useremotion";
        public static final String PAGE_UID = "UserPageActivity:uid";
        public static final String PAGE_INFO = "UserPageActivity:info";
        public static final String IS_SHOWING_PAGE = "UserPageActivity:isShowing";
        public static final String LIKE_TYPE = "UserPageActivity:liketype";
        public static final String SEARCH_FROM_TYPE = "UserPageActivity:searchfromType";
    }

    public class LoginKeys {
        /**
         * The VERIFY_ and ONEKEY_ keys are strings, while the KEY_TYPE_ and KEY_MODE_ constants
         * below are int values.
         */
        public static final String VERIFY_TYPE = "VerifyMobileActivity:KEY_TYPE";
        public static final String VERIFY_MODE = "VerifyMobileActivity:KEY_MODE";
        public static final String VERIFY_TITLE = "VerifyMobileActivity:KEY_TITLE";
        public static final String ONEKEY_NUMBER = "OnekeyLoginActivity:KEY_ONEKEY_NUMBER";
        public static final String ONEKEY_TOKEN = "OnekeyLoginActivity:KEY_ONEKEY_TOKEN";
        public static final String ONEKEY_TYPE = "OnekeyLoginActivity:KEY_ONEKEY_TYPE";
        public static final String RESULT_COUNTRY_PHONE_CODE = "CountryPhoneCodeActivity:RESULT_COUNTRY_PHONE_CODE";
        public static final String RESULT_COUNTRY = "CountryPhoneCodeActivity:RESULT_COUNTRY";
        /**
         * KEY_TYPE_ZERO and KEY_MODE_ZERO are both 0, and the ONE constants are both 1, so a
         * number alone cannot tell which family it belongs to. Compare a value only against
         * constants of the key it was read from.
         */
        public static final int KEY_TYPE_ZERO = 0;
        public static final int KEY_TYPE_ONE = 1;
        public static final int KEY_MODE_ZERO = 0;
        public static final int KEY_MODE_ONE = 1;
        public static final int KEY_MODE_TWO = 2;
        public static final int KEY_MODE_THREE = 3;
    }

    /**
     * Only 0 and 2 are defined here. Code comparing against these constants has no named value for
     * 1.
     */
    public class StatusCodes {
        public static final int STATUS_ZERO = 0;
        public static final int STATUS_TWO = 2;
    }

}
