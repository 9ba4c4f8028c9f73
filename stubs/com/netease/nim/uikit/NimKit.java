// Stand-in for the project's NIM UIKit entry (Netease IM, which can't be had): it keeps the unread count of the
// user's private messages, as a test or the start sets it.
package com.netease.nim.uikit;

public class NimKit {
    private static final NimKit instance = new NimKit();
    private int totalUnreadCount;

    public static NimKit getInstance() {
        return instance;
    }

    public int getTotalUnreadCount() {
        return totalUnreadCount;
    }

    public void setTotalUnreadCount(int count) {
        totalUnreadCount = count;
    }
}
