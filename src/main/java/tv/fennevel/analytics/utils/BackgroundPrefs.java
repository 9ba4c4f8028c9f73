/*
 * Persists one boolean flag for whether the app has entered the background, through PrefsManager.
 * Both accessors are synchronized on the class, and a read before any write returns false.
 */
package tv.fennevel.analytics.utils;

import tv.fennevel.analytics.model.Constants;

public class BackgroundPrefs {

    public synchronized static void setEnterBackground(boolean isEnterBackground){
        PrefsManager prefsManager = PrefsManager.getInstance();
        prefsManager.put(prefsManager.getPrefs(Constants.ENTER_BACKGROUND_PREFS),
                Constants.ENTER_BACKGROUND_KEY, isEnterBackground);
    }

    public synchronized static boolean isEnterBackground(){
        PrefsManager prefsManager = PrefsManager.getInstance();
        return prefsManager.getBoolean(prefsManager.getPrefs(Constants.ENTER_BACKGROUND_PREFS),
                Constants.ENTER_BACKGROUND_KEY, false);
    }

}
