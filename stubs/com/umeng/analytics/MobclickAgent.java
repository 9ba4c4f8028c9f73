// Stand-in for Umeng's analytics SDK (not served; an analytics service is not rebuilt): it notes the app's
// announced end and does nothing else.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static boolean killed;

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
        killed = true;
    }
}
