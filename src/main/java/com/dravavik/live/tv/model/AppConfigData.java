package com.dravavik.live.tv.model;

import java.util.List;
import java.util.Map;

/**
 * The app's configuration for a user, as the server sends it and the app caches it.
 */
public class AppConfigData {
    public WawaMessage wawaRoom;
    public int wawaDeliveryCoin;
    public boolean wawaEnable;
    public boolean prettymall;
    public boolean wawaInvitationAwardEnable;
    public boolean wawaInvitationEnable;
    public boolean wawaNewEnable;
    public int wawaSort;
    public int wawafirstRegCoin;
    public Massage viewer;
    public Massage anchor;
    public boolean taskCenter;
    public boolean trunOffGiftSound;
    public boolean imGift;
    public Share share;
    public WawaShare wawaShare;
    public List<String> chatGroups;
    public BeautyEffect androidBeautyEffect;
    /** The rooms that open as a hybrid (H5) live page. */
    public List<LiveRoute> activityRoom;

    /** The messages the claw-machine room shows. */
    public static class WawaMessage {
        public WawaViewer viewer;
    }

    public static class WawaViewer {
    }

    /** The messages a room shows its viewers or its anchor. */
    public static class Massage {
        /** The system's lines, shown first in the room's message list. */
        public List<String> systemMsg;
    }

    /** What a share sends: its page and a text per platform. */
    public static class ShareConfig {
        public String shareUrl;
        public Map<String, Template> template;

        public static class Template {
            public String title;
            public String description;
        }
    }

    public static class Share {
        public ShareConfig room;
        public ShareConfig replay;
        public ShareConfig profile;
        public YinPasswd yinPasswd;
    }

    /** The private-room password share: the marks around the password and its texts. */
    public static class YinPasswd {
        public String flagStart;
        public String flagEnd;
        public Map<String, ShareConfig.Template> template;
    }

    public static class WawaShare {
        public ShareConfig live;
        public ShareConfig gameDetail;
        public ShareConfig playResult;
        public ShareConfig spoils;
        public ShareConfig invitation;
    }

    /** The beauty filter's levels, each 0 to 100. */
    public static class BeautyEffect {
        public int level;
        public int whiten;
        public int redden;

        public static boolean isAvailable(BeautyEffect effect) {
            return effect != null && inRange(effect.level) && inRange(effect.whiten) && inRange(effect.redden);
        }

        private static boolean inRange(int value) {
            return value >= 0 && value <= 100;
        }
    }
}
