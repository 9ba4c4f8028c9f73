package la.shanggou.live.models;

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
    public int level;
    /** The user's nobility, when the user is a noble. */
    public NobleInfo nobleInfo;
    public int gender;
    /** Whether the user's real name is verified, and whether a phone is bound to the account. */
    public boolean realNameVerified;
    public boolean phoneBound;
    /** Whether a cash-back award waits for the user. */
    public boolean getAward;
    public Vip vip;
    /** Whether the user's private messages are closed. */
    public boolean imBanned;

    /** The user's VIP membership: status 0 is a member. */
    public static class Vip {
        public int status;
    }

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

    public boolean isImBanned() {
        return imBanned;
    }

    /** A noble's rank (weight), status and the end of the nobility. */
    public static class NobleInfo {
        public long endTime;
        public int status;
        public int weight;
    }

    /** The user's wealth level. */
    public static class Rich {
    }
}
