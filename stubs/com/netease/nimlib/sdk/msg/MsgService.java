// Stand-in for the Netease NIM SDK's message service, whose server can't be had: the recent conversations and their
// unread counts, kept in memory; receive and receiveCustom stand for a message NIM's server delivers (the test or the
// start calls them), a custom one made by the app's attachment parser and dropped when the app's filter ignores it;
// the messages sent are kept as the server got them.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import java.util.ArrayList;
import java.util.List;

public class MsgService {
    /** The latest conversation first. */
    private final List<RecentContact> recents = new ArrayList<>();
    private final List<IMMessage> sent = new ArrayList<>();
    private MsgAttachmentParser parser;
    private IMMessageFilter filter;

    public synchronized void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    public synchronized void registerIMMessageFilter(IMMessageFilter filter) {
        this.filter = filter;
    }

    /** A custom message from contactId, sent at time (ms), whose attachment is this JSON. */
    public synchronized void receiveCustom(String contactId, SessionTypeEnum sessionType, String attach, long time) {
        IMMessage message = new IMMessage(contactId, sessionType, MsgTypeEnum.custom, parser == null ? null : parser.parse(attach), time);
        if (filter == null || !filter.shouldIgnore(message)) {
            receive(contactId, sessionType, "");
        }
    }

    public synchronized void sendMessage(IMMessage message, boolean resend) {
        sent.add(message);
    }

    /** The messages the server got, oldest first. */
    public synchronized List<IMMessage> sent() {
        return new ArrayList<>(sent);
    }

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
