// Stand-in for the project's NIM UIKit entry (Netease IM, which can't be had): no private message reaches the user
// here, so none is unread.
package com.netease.nim.uikit;

public class NimKit {
    private static final NimKit instance = new NimKit();

    public static NimKit getInstance() {
        return instance;
    }

    public int getTotalUnreadCount() {
        return 0;
    }
}
