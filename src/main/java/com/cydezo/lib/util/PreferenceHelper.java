package com.cydezo.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydezo.biz.core.base.BaseApplication;

import tv.fennevel.analytics.utils.PrefsManager;

/**
 * The app's key-value stores: the default one, named after the package, and named ones.
 */
public class PreferenceHelper {
    private final SharedPreferences prefs;

    private PreferenceHelper(String name) {
        prefs = PrefsManager.getInstance().getPrefs(BaseApplication.getContext(), name, Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getDefault() {
        return new PreferenceHelper(BaseApplication.getContext().getPackageName());
    }

    /** The store of the settings models (the default one). */
    public static PreferenceHelper modelStore() {
        return getDefault();
    }

    public static PreferenceHelper getInstance(String name) {
        return new PreferenceHelper(name);
    }

    public static PreferenceHelper get(String name) {
        return getInstance(name);
    }

    public static PreferenceHelper getNamed(String name) {
        return getInstance(name);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return PrefsManager.getInstance().getBoolean(prefs, key, defValue);
    }

    public String getString(String key, String defValue) {
        return PrefsManager.getInstance().getString(prefs, key, defValue);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public int getInt(String key, int defValue) {
        return PrefsManager.getInstance().getInt(prefs, key, defValue);
    }

    public long getLong(String key) {
        return getLong(key, 0);
    }

    public long getLong(String key, long defValue) {
        return PrefsManager.getInstance().getLong(prefs, key, defValue);
    }

    /** The float stored under key, -1 when none is. */
    public float getFloat(String key) {
        return prefs.getFloat(key, -1);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /** The value stored under key as JSON by putObject, or null. */
    public <T> T getObject(String key, Class<T> type) {
        return ParamsUtil.fromJson(getString(key, null), type);
    }

    public PreferenceHelper putObject(String key, Object value) {
        return put(key, ParamsUtil.toJson(value));
    }

    public PreferenceHelper putInt(String key, int value) {
        return put(key, value);
    }

    /** The object putObject stored under its class's name, or null. */
    public <T> T get(Class<T> type) {
        return getObject(type.getName(), type);
    }

    /** The model saveModel stored, or a new one with its defaults. */
    public <T> T getModel(Class<T> type) {
        T model = get(type);
        try {
            return model != null ? model : type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type + " has no default", e);
        }
    }

    /** Stores a model under its class's name, where get and getModel read it. */
    public PreferenceHelper saveModel(Object model) {
        return putObject(model.getClass().getName(), model);
    }

    public PreferenceHelper putInt(String key, int value, boolean commit) {
        return put(key, value);
    }

    public PreferenceHelper putLong(String key, long value) {
        return put(key, value);
    }

    public PreferenceHelper clear() {
        PrefsManager.getInstance().clear(prefs);
        return this;
    }

    public PreferenceHelper putBoolean(String key, boolean value) {
        return put(key, value);
    }

    /**
     * Stores a Boolean, Long, Integer, Float, String or String set under its own type.
     */
    public PreferenceHelper put(String key, Object value) {
        PrefsManager.getInstance().put(prefs, key, value);
        return this;
    }

    public PreferenceHelper remove(String key) {
        PrefsManager.getInstance().remove(prefs, key);
        return this;
    }
}
