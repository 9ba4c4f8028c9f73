// Stand-in for the Netease NIM (IM) SDK, whose service can't be had: the notification switch and the services
// the app asks for, kept in memory.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.uinfo.UserService;

public class NIMClient {
    private static boolean notificationOn = true;
    private static final MixPushService mixPush = new MixPushService() {
        private boolean enabled;

        @Override
        public void enable(boolean enable) {
            enabled = enable;
        }

        @Override
        public boolean isEnable() {
            return enabled;
        }
    };
    private static MsgService msg = new MsgService();
    private static UserService user = new UserService();

    /** Whether IM messages raise notifications. */
    public static void toggleNotification(boolean on) {
        notificationOn = on;
    }

    public static boolean isNotificationOn() {
        return notificationOn;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        if (service == MixPushService.class) {
            return (T) mixPush;
        }
        if (service == MsgService.class) {
            return (T) msg;
        }
        if (service == UserService.class) {
            return (T) user;
        }
        throw new IllegalArgumentException("no such NIM service here: " + service.getName());
    }
}
