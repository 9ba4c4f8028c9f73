package com.cydezo.lib.util;

import android.text.TextUtils;

import com.cydezo.biz.core.base.BaseApplication;

import java.util.UUID;

import tv.fennevel.analytics.utils.IdUtils;

/**
 * Ids of this device and this install.
 */
public class DeviceUtil {
    /** The Android id, or this install's id where the device gives none. */
    public static String getDeviceId() {
        String androidId = IdUtils.getAndroidId(BaseApplication.getContext());
        return TextUtils.isEmpty(androidId) ? getUuid() : androidId;
    }

    /** A new id each call. */
    public static String createUuid() {
        return UUID.randomUUID().toString();
    }

    /** An id made once for this install and kept. */
    public static String getUuid() {
        PreferenceHelper prefs = PreferenceHelper.getDefault();
        String uuid = prefs.getString("device_uuid", "");
        if (uuid.isEmpty()) {
            uuid = createUuid();
            prefs.put("device_uuid", uuid);
        }
        return uuid;
    }
}
