/*
 * Registers activity lifecycle callbacks that forward pause and resume to MobclickAgent, but only
 * while AnalyticsManager's debug flag is true.
 */
package tv.fennevel.analytics;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import com.umeng.analytics.MobclickAgent;

import tv.fennevel.analytics.lifecycle.ActivityLifecycleTracker;

public class UmengLifecycleBridge {

    public static void register(@NonNull Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker() {
            @Override
            public void onActivityPaused(Activity activity) {
                if (AnalyticsManager.getInstance().getDebug()) {
                    MobclickAgent.onPause(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The base tracker's resume handling runs whatever the flag, while pause does not
                // call the base method.
                super.onActivityResumed(activity);
                if (AnalyticsManager.getInstance().getDebug()) {
                    MobclickAgent.onResume(activity);
                }
            }
        });
    }


}
