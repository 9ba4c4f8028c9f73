// Stand-in for the project's NIM UIKit entry (Netease IM, which can't be had): the unread private messages are those
// of the NIM message service's stand-in; the customization the app gives one-to-one chat screens.
package com.netease.nim.uikit;

import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

public class NimKit {
    private static final NimKit instance = new NimKit();
    private SessionCustomization p2pCustomization = new SessionCustomization();

    public static NimKit getInstance() {
        return instance;
    }

    public int getTotalUnreadCount() {
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    public void setCommonP2PSessionCustomization(SessionCustomization customization) {
        p2pCustomization = customization;
    }

    public SessionCustomization getCommonP2PSessionCustomization() {
        return p2pCustomization;
    }
}
