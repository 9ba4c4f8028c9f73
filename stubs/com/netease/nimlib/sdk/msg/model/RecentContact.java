// Stand-in for the Netease NIM SDK: a conversation of the recent-contacts list, with its last message and the
// messages not read yet.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private final String content;
    private final int unreadCount;

    public RecentContact(String contactId, SessionTypeEnum sessionType, String content, int unreadCount) {
        this.contactId = contactId;
        this.sessionType = sessionType;
        this.content = content;
        this.unreadCount = unreadCount;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getContent() {
        return content;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
