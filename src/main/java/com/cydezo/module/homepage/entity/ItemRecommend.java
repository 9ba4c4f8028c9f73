package com.cydezo.module.homepage.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A row of the home feed: type 0 a live room, 3 a section header, 6 the end of the list. */
public class ItemRecommend implements MultiItemEntity {
    public int type;
    public LiveRoomInfoBean room;
    public String name;
    public TextLinkBean textLink;

    public ItemRecommend(int type, LiveRoomInfoBean room) {
        this.type = type;
        this.room = room;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
