package com.cydezo.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydezo.biz.core.base.BaseApplication;

/**
 * The app's key-value stores: the default one, named after the package, and named ones.
 */
public class PreferenceHelper {
    private final SharedPreferences prefs;

    private PreferenceHelper(String name) {
        prefs = BaseApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getDefault() {
        return new PreferenceHelper(BaseApplication.getContext().getPackageName());
    }

    public static PreferenceHelper getInstance(String name) {
        return new PreferenceHelper(name);
    }

    public static PreferenceHelper get(String name) {
        return getInstance(name);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public PreferenceHelper putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
        return this;
    }

    /**
     * Stores a Boolean, Integer, Long, Float or String under its own type, anything else as its
     * text.
     */
    public PreferenceHelper put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
        return this;
    }

    public PreferenceHelper remove(String key) {
        prefs.edit().remove(key).apply();
        return this;
    }
}
