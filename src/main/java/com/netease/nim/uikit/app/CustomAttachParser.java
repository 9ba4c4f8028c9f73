package com.netease.nim.uikit.app;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Makes the CustomAttachment of a custom IM message from the JSON that CustomAttachment.toJson writes:
 * {"type":msgType,"json":"<body>"}. JSON of another shape makes no attachment.
 */
public class CustomAttachParser implements MsgAttachmentParser {
    @Override
    public MsgAttachment parse(String attach) {
        try {
            JSONObject object = new JSONObject(attach);
            return new CustomAttachment(object.getInt("type"), object.getString("json"));
        } catch (JSONException e) {
            return null;
        }
    }
}
