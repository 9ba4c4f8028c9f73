// Stand-in for Umeng's analytics SDK (not served; an analytics service is not rebuilt): it counts the page
// resumes and pauses it is told of, notes the app's announced end, and does nothing else.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static int resumed;
    public static int paused;
    public static boolean killed;

    public static void onResume(Context context) {
        resumed++;
    }

    public static void onPause(Context context) {
        paused++;
    }

    public static void onKillProcess(Context context) {
        killed = true;
    }
}
