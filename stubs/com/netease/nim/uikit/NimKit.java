// Stand-in for the project's NIM UIKit entry (Netease IM, which can't be had): the unread private messages are those
// of the NIM message service's stand-in.
package com.netease.nim.uikit;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

public class NimKit {
    private static final NimKit instance = new NimKit();

    public static NimKit getInstance() {
        return instance;
    }

    public int getTotalUnreadCount() {
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }
}
