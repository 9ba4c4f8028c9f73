/*
 * Lazily created singleton that wraps SharedPreferences access for the prefs helpers. The getPrefs
 * overloads chain from a file name to MODE_PRIVATE, then to the context returned by
 * AnalyticsApplication.get(). Every call that passes only a name relies on that context being
 * available. put picks the editor method from the value's runtime type and commits with apply. The
 * getters, remove and clear delegate straight to the given SharedPreferences.
 */
package tv.fennevel.analytics.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.Set;

import tv.fennevel.analytics.engine.AnalyticsApplication;

public class PrefsManager {

    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile PrefsManager instance;

    public static PrefsManager getInstance() {
        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager();
                }
            }
        }
        return instance;
    }

    private PrefsManager() {
    }

    public SharedPreferences getPrefs(@NonNull String prefsName) {
        return getPrefs(prefsName, Context.MODE_PRIVATE);
    }

    public SharedPreferences getPrefs(@NonNull String prefsName, int mode) {
        return getPrefs(AnalyticsApplication.get(), prefsName, mode);
    }

    public SharedPreferences getPrefs(@NonNull Context context, @NonNull String prefsName,
                                      int mode) {
        return context.getSharedPreferences(prefsName, mode);
    }

    public PrefsManager put(@NonNull SharedPreferences sharedPreferences, @NonNull String key,
                            @NonNull Object value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A value of any other type matches no branch, so an empty edit is applied and nothing is
        // stored. A Set is stored as a string set, so its elements must be Strings.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        }
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so a
        // read right after this call already sees the new value.
        editor.apply();
        return instance;
    }

    public int getInt(@NonNull SharedPreferences sharedPreferences, @NonNull String key,
                      int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public long getLong(@NonNull SharedPreferences sharedPreferences, @NonNull String key,
                        long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public boolean getBoolean(@NonNull SharedPreferences sharedPreferences, @NonNull String key,
                              boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public String getString(@NonNull SharedPreferences sharedPreferences, @NonNull String key,
                            String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void remove(@NonNull SharedPreferences sharedPreferences, @NonNull String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    public void clear(@NonNull SharedPreferences sharedPreferences) {
        sharedPreferences.edit().clear().apply();
    }
}
