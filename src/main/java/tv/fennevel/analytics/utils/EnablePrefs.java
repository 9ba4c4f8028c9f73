/*
 * Persists a single enabled flag through PrefsManager.
 */
package tv.fennevel.analytics.utils;

import tv.fennevel.analytics.model.Constants;

public class EnablePrefs {

    public static void setEnabled(boolean enabled) {
        PrefsManager prefsManager = PrefsManager.getInstance();
        prefsManager.put(prefsManager.getPrefs(Constants.ENABLE_PREFS), Constants.ENABLE_KEY, enabled);
    }

    public static boolean isEnabled() {
        PrefsManager prefsManager = PrefsManager.getInstance();
        // Defaults to true, so the flag reads as enabled until false has been stored.
        return prefsManager.getBoolean(prefsManager.getPrefs(Constants.ENABLE_PREFS), Constants.ENABLE_KEY, true);
    }
}
