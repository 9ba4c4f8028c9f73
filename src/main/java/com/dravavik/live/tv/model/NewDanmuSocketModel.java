package com.dravavik.live.tv.model;

import la.shanggou.live.models.GiftConfig;
import la.shanggou.live.proto.gateway.GiftNotify;

/**
 * One line of a room's danmu: a chat message (danmuType 1) or a gift (danmuType 2).
 */
public class NewDanmuSocketModel {
    public static final int TYPE_CHAT = 1;
    public static final int TYPE_GIFT = 2;

    public int danmuType;
    public NewChatNotify roomChatDown;
    public GiftNotify gift;
    public GiftConfig giftConfig;

    public void chatNotify(NewChatNotify notify) {
        roomChatDown = notify;
        danmuType = TYPE_CHAT;
    }

    public void typeGiftNotify(GiftNotify notify, GiftConfig config) {
        gift = notify;
        giftConfig = config;
        danmuType = TYPE_GIFT;
    }

    /** Sent by a room manager. */
    public boolean host() {
        return roomChatDown != null && roomChatDown.type == 2;
    }

    /** Sent by a super manager. */
    public boolean superHostMan() {
        return roomChatDown != null && roomChatDown.type == 3;
    }
}
