// Stand-in for the Netease NIM SDK: the app's maker of custom messages' attachments from their JSON.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
