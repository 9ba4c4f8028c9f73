package la.shanggou.live.cache;

import android.text.TextUtils;

import com.cydezo.lib.util.PreferenceHelper;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

import la.shanggou.live.models.User;

/**
 * The signed-in user: the session token and the user's profile, kept in the "user" store so that
 * they outlive the process. Logged out, the user is an empty one (uid 0).
 */
public class UserManager {
    private static final String STORE = "user";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";
    private static User user;
    private static final Set<Integer> following = new HashSet<>();

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public static String getToken() {
        return store().getString(KEY_TOKEN, "");
    }

    public static void setToken(String token) {
        store().put(KEY_TOKEN, token);
    }

    public static synchronized User getUser() {
        if (user == null) {
            String json = store().getString(KEY_USER, "");
            user = TextUtils.isEmpty(json) ? new User() : new Gson().fromJson(json, User.class);
        }
        return user;
    }

    public static synchronized void setUser(User value) {
        user = value;
        store().put(KEY_USER, new Gson().toJson(value));
    }

    public static int getUid() {
        return getUser().uid;
    }

    public static String getNickname() {
        return getUser().nickname;
    }

    public static String getPortrait() {
        return getUser().portrait;
    }

    /** The user's nobility; an empty one when the user is no noble. */
    public static User.NobleInfo getNobleInfo() {
        User.NobleInfo info = getUser().noble;
        return info == null ? new User.NobleInfo() : info;
    }

    /** The user's level. */
    public static int getLevel() {
        return getUser().level;
    }

    /** The user's own room: the room is its anchor's, so its id is the user's uid. */
    public static int getRoomId() {
        return getUid();
    }

    /** The number the user's room is shown under. */
    public static String getRoomNumber() {
        return getUser().no;
    }

    public static boolean isRealNameVerified() {
        return getUser().realNameVerified;
    }

    public static boolean isPhoneBound() {
        return getUser().phoneBound;
    }

    /** Whether the user follows this user (as known in this run). */
    public static synchronized boolean isFollowing(String uid) {
        return following.contains(Integer.valueOf(uid));
    }

    /** The user now follows this user (as known in this run). */
    public static synchronized void addFollowing(User followed) {
        following.add(followed.uid);
    }

    public static synchronized void removeFollowing(User followed) {
        following.remove(followed.uid);
    }

    public static int getNobleWeight() {
        return getUser().getNobleWeight();
    }

    /** The user is a noble whose nobility runs or is kept for renewal. */
    public static boolean isNobleValid() {
        return getUser().statusIsNomal() || getUser().statusIsProtect();
    }

    /** The user's noble icon is shown: the nobility runs. */
    public static boolean isNobleVisible() {
        return getUser().isNoble() && getUser().statusIsNomal();
    }

    public static String getSkillStatus() {
        return getUser().skillStatus;
    }

    public static boolean isMobileBound() {
        return !TextUtils.isEmpty(getUser().mobile);
    }

    /** Reads the user again from its store, where another part of the app may have changed it. */
    public static synchronized void refreshState() {
        user = null;
    }

    private static PreferenceHelper store() {
        return PreferenceHelper.getInstance(STORE);
    }
}
