/*
 * Application base that keeps a static reference to itself for get(), marks the app start and
 * resets the background flag on creation.
 */
package tv.fennevel.analytics.engine;

import android.app.Application;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.utils.BackgroundPrefs;

public class AnalyticsApplication extends Application {
    public static boolean debugMode;
    static AnalyticsApplication instance;

    public static AnalyticsApplication get() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Assigned first so get() already returns this application during the calls that follow.
        instance = this;

        AnalyticsManager.getInstance().markAppStart();

        super.onCreate();

        BackgroundPrefs.setEnterBackground(false);

    }


}
