/*
 * Adds a photo entry to the message input panel: clicking starts the inherited image picker, and
 * each picked file is sent as an image message to the current session, named after the file.
 */
package com.netease.nim.uikit.app;

import com.netease.nim.uikit.session.actions.PickImageAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.cydezo.module.nim.R;

import java.io.File;

public class GetImageAction extends PickImageAction {

    public GetImageAction() {
        super(R.drawable.nim_message_plus_photo_selector, R.string.input_panel_getimage, true);
    }

    @Override
    public void onClick() {
        getImage();
    }

    @Override
    protected void onPicked(File file) {
        sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
    }
}
