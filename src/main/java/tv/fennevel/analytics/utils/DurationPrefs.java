/*
 * Stores one long duration per event name under the key "sp_key_duration_" plus the name. Normal
 * durations go in one preference file, and the nested debug class uses a separate file.
 */
package tv.fennevel.analytics.utils;

import tv.fennevel.analytics.model.Constants;

public class DurationPrefs {

    /**
     * The long is boxed to Long, so PrefsManager.put stores it with putLong; for the event
     * "app_start" the key is "sp_key_duration_app_start".
     */
    public static void saveDuration(String eventName, long duration) {
        PrefsManager prefsManager = PrefsManager.getInstance();
        prefsManager.put(prefsManager.getPrefs(Constants.DURATION_PREFS),
                Constants.DURATION_KEY + "_" + eventName, duration);
    }

    public static void removeDuration(String eventName) {
        PrefsManager prefsManager = PrefsManager.getInstance();
        prefsManager.remove(prefsManager.getPrefs(Constants.DURATION_PREFS),
                Constants.DURATION_KEY + "_" + eventName);
    }

    public static long getDuration(String eventName) {
        PrefsManager prefsManager = PrefsManager.getInstance();
        // Returns 0 both when nothing was saved and when 0 was saved, so callers cannot tell the
        // two apart.
        return prefsManager.getLong(prefsManager.getPrefs(Constants.DURATION_PREFS),
                Constants.DURATION_KEY + "_" + eventName, 0);
    }

    /**
     * Uses the same key scheme but the debug preference file, so debug and normal durations for
     * one event never overwrite each other.
     */
    public static class DebugDurationPrefs {

        public static void saveDuration(String eventName, long duration) {
            PrefsManager prefsManager = PrefsManager.getInstance();
            prefsManager.put(prefsManager.getPrefs(Constants.DURATION_DEBUG_PREFS),
                    Constants.DURATION_KEY + "_" + eventName, duration);
        }

        public static void removeDuration(String eventName) {
            PrefsManager prefsManager = PrefsManager.getInstance();
            prefsManager.remove(prefsManager.getPrefs(Constants.DURATION_DEBUG_PREFS),
                    Constants.DURATION_KEY + "_" + eventName);
        }

        public static long getDuration(String eventName) {
            PrefsManager prefsManager = PrefsManager.getInstance();
            return prefsManager.getLong(prefsManager.getPrefs(Constants.DURATION_DEBUG_PREFS),
                    Constants.DURATION_KEY + "_" + eventName, 0);
        }
    }
}
