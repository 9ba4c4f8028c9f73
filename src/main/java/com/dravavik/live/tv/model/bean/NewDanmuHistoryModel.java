package com.dravavik.live.tv.model.bean;

import java.util.List;

import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.GiftNotify;

/**
 * A room's recent chat and gifts, each with the time it was sent.
 */
public class NewDanmuHistoryModel {
    public List<ListChats> listChats;
    public List<ListGifts> listGifts;

    public static class ListChats {
        public long ts;
        public ChatNotify content;
    }

    public static class ListGifts {
        public long ts;
        public GiftNotify content;
    }
}
