package com.cydezo.biz.core.helper;

import com.cydezo.biz.core.base.BaseApplication;
import com.umeng.message.PushAgent;

/**
 * The push device token this install registered with (empty until registration is done).
 */
public class DeviceTokenHelper {
    public static String getDeviceToken() {
        String token = PushAgent.getInstance(BaseApplication.getContext()).getRegistrationId();
        return token == null ? "" : token;
    }
}
