package com.cydezo.biz.strategy.chat;

import com.cydezo.lib.util.log.LogUtil;

import la.shanggou.live.proto.gateway.ChatNotify;

/**
 * Handles a room's chat messages beyond showing them: logs them.
 */
public class ChatHandler {
    private static final String TAG = "ChatHandler";

    public void handleChatNotify(ChatNotify notify) {
        LogUtil.debug(TAG, notify.txt);
    }
}
