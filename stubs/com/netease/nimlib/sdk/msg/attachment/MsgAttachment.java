// Stand-in for the Netease NIM SDK: the attachment of a message, written as JSON when it is sent.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
