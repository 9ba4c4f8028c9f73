package com.dravavik.live.tv;

/**
 * Each name embeds the application id com.dravavik.live.tv. GETUI_SERVICE puts it at the end instead
 * of at the start.
 */
public final class PushPermissions {
    public static final class PushPermissionNames {
        public static final String C2D_MESSAGE = "com.dravavik.live.tv.permission.C2D_MESSAGE";
        public static final String RECEIVE_MSG = "com.dravavik.live.tv.RECEIVE_MSG";
        public static final String PROCESS_PUSH_MSG = "com.dravavik.live.tv.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_MESSAGE = "com.dravavik.live.tv.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.dravavik.live.tv.permission.MIPUSH_RECEIVE";
        public static final String GETUI_SERVICE  = "getui.permission.GetuiService.com.tuji.live.tv";
    }
}
