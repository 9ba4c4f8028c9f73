// Stand-in for the Netease NIM SDK's message service, whose server can't be had: the recent conversations and their
// unread counts, kept in memory; receive stands for a message NIM's server delivers (the test or the start calls it).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class MsgService {
    /** The latest conversation first. */
    private final List<RecentContact> recents = new ArrayList<>();

    /** A message from contactId arrived: its conversation comes first with one more unread message. */
    public synchronized void receive(String contactId, SessionTypeEnum sessionType, String content) {
        int index = indexOf(contactId, sessionType);
        int unread = index < 0 ? 1 : recents.remove(index).getUnreadCount() + 1;
        recents.add(0, new RecentContact(contactId, sessionType, content, unread));
    }

    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> result = new ArrayList<>(recents);
        return callback -> callback.onSuccess(result);
    }

    public synchronized void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        int index = indexOf(account, sessionType);
        if (index >= 0) {
            RecentContact contact = recents.get(index);
            recents.set(index, new RecentContact(account, sessionType, contact.getContent(), 0));
        }
    }

    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (RecentContact contact : recents) {
            total += contact.getUnreadCount();
        }
        return total;
    }

    private int indexOf(String contactId, SessionTypeEnum sessionType) {
        for (int i = 0; i < recents.size(); i++) {
            if (recents.get(i).getContactId().equals(contactId) && recents.get(i).getSessionType() == sessionType) {
                return i;
            }
        }
        return -1;
    }
}
