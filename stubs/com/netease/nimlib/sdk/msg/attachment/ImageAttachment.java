// Stand-in for the Netease NIM SDK: the image of an image message, a file on the device and its display name.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageAttachment implements MsgAttachment {
    private final String path;
    private final String displayName;

    public ImageAttachment(String path, String displayName) {
        this.path = path;
        this.displayName = displayName;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("path", path).put("name", displayName).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
