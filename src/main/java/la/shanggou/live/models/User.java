package la.shanggou.live.models;

import java.util.List;

/**
 * A user of the app as the server describes one.
 */
public class User {
    public int uid;
    /** The display id. */
    public String no;
    /** The kind of a special display id (0 for a plain one). */
    public int noType;
    public String nickname;
    public String portrait;
    /** The nickname's colour as six hex digits (RRGGBB). */
    public String nickColor;
    public int level;
    public int gender;
    /** Whether the user's real name is verified, and whether a phone is bound to the account. */
    public boolean realNameVerified;
    public boolean phoneBound;
    /** Whether a cash-back award waits for the user. */
    public boolean getAward;
    /** Whether the newly uploaded portrait still waits for review. */
    public boolean avatarReviewing;
    /** The user's nobility, when the user is a noble. */
    public NobleInfo noble;
    public Vip vip;
    public Rich rich;
    /** The anchor certification: above 1 when certified. */
    public int authed;
    /** The verification kind (1 personal, 2 organisation, 3 star, 4 influencer, 5 official; 0 none) and its text. */
    public int verified;
    public String verifiedInfo;
    public String description;
    /** The diamonds the user has sent. */
    public long diamond;
    public int fans;
    public int follows;
    public int dynamicCount;
    /** The users who gave this user the most. */
    public List<User> contribute;
    /** "1" when the user's skill is approved. */
    public String skillStatus;
    /** The bound mobile number, empty when none. */
    public String mobile;
    /** Whether the user's private messages are closed. */
    public boolean imBanned;

    public User() {
    }

    public User(int uid) {
        this.uid = uid;
    }

    public User(int uid, String nickname) {
        this.uid = uid;
        this.nickname = nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public boolean isGetAward() {
        return getAward;
    }

    public String getMediumPortraitUri() {
        return portrait;
    }

    public boolean avatarIsReviewing() {
        return avatarReviewing;
    }

    public boolean isNoble() {
        return noble != null && noble.weight > 0;
    }

    /** The nobility is running. */
    public boolean statusIsNomal() {
        return noble != null && noble.status == NobleInfo.STATUS_NORMAL;
    }

    /** The nobility has ended and is kept for renewal. */
    public boolean statusIsProtect() {
        return noble != null && noble.status == NobleInfo.STATUS_PROTECT;
    }

    public int getNobleWeight() {
        return noble == null ? 0 : noble.weight;
    }

    public String getNoString() {
        return no;
    }

    public boolean showVerified() {
        return verified > 0;
    }

    public boolean isImBanned() {
        return imBanned;
    }

    /** A noble's rank (weight), status and the end of the nobility. */
    public static class NobleInfo {
        public static final int STATUS_NORMAL = 1;
        public static final int STATUS_PROTECT = 2;
        public long endTime;
        public int status;
        public int weight;
    }

    /** The user's VIP membership: status 0 is a member. */
    public static class Vip {
        public int status;
    }

    /** The user's wealth: diamonds, coins and star-move earnings. */
    public static class Rich {
        public long diamond;
        public long coin;
        public long starmovement;
    }
}
