/*
 * Decides whether one-time guide and notice screens should appear, using boolean and timestamp
 * flags kept in one preference store, and shows the guide dialog, guess notice dialog and tip
 * popup. markShownOnce is a test-and-set: the first call for a key returns true and stores true,
 * and every later call returns false. shouldShow picks a rule by its mode argument, and saveState
 * writes the flag that the same mode reads under the same requestCode, so callers pair them with
 * matching codes.
 */
package com.cydezo.biz.guide;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.DrawableRes;

import com.cydezo.biz.guide.dialog.GuessNoticeDialog;
import com.cydezo.biz.guide.dialog.GuideDialog;
import com.cydezo.biz.guide.popup.GuideTipWindow;
import com.cydezo.lib.util.AppUtils;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.util.PreferenceHelper;

import java.util.Date;

/**
 * All flags are stored in the one preference file "com.dravavik.live.tv" under the keys below.
 */
public class GuideHelper {
    // 版本
    public static final String APP_VERSION_KEY = ":APP_VERSION";
    // 第一次登陆
    public static final String FIRST_LOGIN_KEY = ":FIRST_LOGIN";
    // 同一天第一次登陆
    private static final String SAME_DAY_FIRST_LOGIN_KEY = ":SAME_DAY_FIRSR_LOGIN";
    // 连麦列表引导
    public static final String LINK_LIST_GUIDE_KEY = ":LINK_LIST_GUIDE";
    public static final String LINK_NEW_APPLY_GUIDE_KEY = ":LINK_NEW_APPLY_GUIDE";
    public static final String LINK_CAN_APPLY_GIFT_PK_GUIDE_KEY = ":Link_CAN_APPLY_GIFT_PK_GUIDE";
    // 连麦主播列表引导
    public static final String LINK_ANCHOR_LIST_GUIDE_KEY = ":LINK_ANCHOR_LIST_GUIDE";
    public static final String LINK_APPLY_GIFT_PK_GUIDE_KEY = ":Link_APPLY_GIFT_PK_GUIDE";
    // guess key
    private static final String keyPrefix = "d";
    /**
     * The guess keys carry the prefix, e.g. GUESS_KEY is "d:GUIDE_GUESS_KEY".
     */
    public static final String GUESS_KEY = keyPrefix + ":GUIDE_GUESS_KEY";
    public static final String GUESS_NOTICE_KEY = keyPrefix + ":GUIDE_GUESS_NOTICE_KEY";
    public static final String GUESS_FULL_SCREEN_KEY = keyPrefix + ":GUIDE_GUESS_Full_SCREEN_KEY";

    /**
     * 仅处理一次
     */
    public static boolean markShownOnce(String features) {

        // A null or empty key throws instead of reading or writing an empty preference name.
        if(TextUtils.isEmpty(features)) {
            throw new IllegalArgumentException("[check], TextUtils.isEmpty(features) ...");
        }

        // A missing key reads as false. The first call therefore writes true and returns true, and
        // later calls return false.
        boolean fini = PreferenceHelper.getInstance("com.dravavik.live.tv").getBoolean(features, false);
        if(!fini) {
            PreferenceHelper.getInstance("com.dravavik.live.tv").putBoolean(features, true);
        }

        return !fini;
    }



    public static long getStoredTime(String key) {
        // A key that was never saved gives 0, and isSameDay turns that into the epoch date, which
        // is never today.
        return PreferenceHelper.getInstance("com.dravavik.live.tv").getLong(key, 0L);
    }


    /**
     * 是不是同一天
     */
    public static boolean isSameDay(String key) {
        long timeStamp = getStoredTime(key);
        Date date = new Date(timeStamp);
        return DateUtils.isToday(date);
    }

    public static boolean canShow(String key) {
        if(TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("[canShow], TextUtils.isEmpty(key) ...");
        }
        // Only reads, defaulting to false; it becomes true once something has stored true under
        // the key, e.g. markShownOnce(key).
        return PreferenceHelper.getInstance("com.dravavik.live.tv").getBoolean(key, false);
    }


    /**
     * 保存登录状态
     */
    public static void saveState(int requestCode, int state) {
        // The requestCode becomes a decimal string key, e.g. 7 becomes "7". States 0, 2 and other
        // values write nothing.
        switch(state) {
        case 1:
            // Once this stores false, shouldShow(requestCode, 1) returns false; before any write
            // it defaults to true.
            PreferenceHelper.getInstance("com.dravavik.live.tv").putBoolean(String.valueOf(requestCode), false);
            break;
        case 3:
            // Stores the current time, which mode 3 of shouldShow compares with today.
            PreferenceHelper.getInstance("com.dravavik.live.tv").putLong(String.valueOf(requestCode), System.currentTimeMillis());
            break;
        case 4:
            PreferenceHelper.getInstance("com.dravavik.live.tv").putBoolean(":LOGIN_SUCCESS", false);
            break;
        }

    }

    public static boolean shouldShow(int requestCode, int isLogin) {
        // Mode 0 always shows. Unknown modes fall through to false.
        switch(isLogin) {
        case 0:
            return true;
        case 1:
            return PreferenceHelper.getInstance("com.dravavik.live.tv").getBoolean(String.valueOf(requestCode), true);
        case 2:
            int remoteVersion = PreferenceHelper.getInstance("com.dravavik.live.tv").getInt(GuideHelper.APP_VERSION_KEY, 0);
            // Shows when the stored version is at least the running version code. Otherwise it
            // shows only on the first ever check, e.g. stored 0 and version 10 gives true once and
            // false afterwards. Because of ||, the first-login flag is used up only when the
            // version test fails.
            return remoteVersion >= AppUtils.getVersionCode() || markShownOnce(GuideHelper.FIRST_LOGIN_KEY);
        case 3:
            // Evaluated before the || so the flag is always used up. The result is true on the
            // first ever call, and otherwise true unless saveState(requestCode, 3) ran today.
            boolean firstToday = markShownOnce(GuideHelper.SAME_DAY_FIRST_LOGIN_KEY);
            return !isSameDay(String.valueOf(requestCode)) || firstToday;
        case 4:
            // Defaults to false when the key was never written.
            return PreferenceHelper.getInstance("com.dravavik.live.tv").getBoolean(":LOGIN_SUCCESS", false);
        }
        return false;
    }

    public static GuideDialog createGuideDialog(View view) {
        // GuideDialog needs an Activity; any other context, including a wrapper around an
        // Activity, gets null and nothing is shown.
        if(!(view.getContext() instanceof Activity)) {
            return null;
        }
        // The dp offsets are turned into pixels for the current screen density before being passed
        // in.
        GuideDialog dialog = new GuideDialog((Activity) view.getContext(), Gravity.RIGHT | Gravity.BOTTOM,
            DensityUtil.dp2px(32.0F), DensityUtil.dp2px(160.0F),
            R.drawable.guide_guess);
        dialog.showAutoDismiss();
        return dialog;
    }

    public static void showGuessNotice(Context context) {
        new GuessNoticeDialog(context, R.style.LucyGudialog).showDialog();

    }

    public static GuideTipWindow showGuideTip(View container, View anchor, @DrawableRes int tipRes) {
        int[] location = new int[2];
        // Fills [x, y] in screen pixels; only y is used below.
        anchor.getLocationOnScreen(location);

        GuideTipWindow window = new GuideTipWindow(anchor.getContext(), tipRes);
        // With RIGHT|TOP gravity, x shifts by minus half the anchor width. y is the anchor's
        // screen top minus its height minus 12dp; e.g. top 800 px, height 100 px and 12dp = 36 px
        // at 3x density gives 664.
        window.showAtLocation(container, Gravity.RIGHT | Gravity.TOP,
            -anchor.getWidth() / 2,
            location[1] - anchor.getHeight() - DensityUtil.dp2px(12.0F));
        return window;
    }

}
