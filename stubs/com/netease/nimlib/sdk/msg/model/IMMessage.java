// Stand-in for the Netease NIM SDK: a message of a conversation, its kind, attachment and the time it was sent.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * A class with a public constructor in this stub, whereas in the NIM SDK IMMessage is an
 * interface.
 */
public class IMMessage {
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final MsgAttachment attachment;
    private final long time;

    public IMMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, MsgAttachment attachment, long time) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.attachment = attachment;
        this.time = time;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public long getTime() {
        return time;
    }
}
