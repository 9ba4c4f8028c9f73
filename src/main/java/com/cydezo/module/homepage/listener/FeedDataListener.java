package com.cydezo.module.homepage.listener;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

/** A feed's room was shown at index (firstLevel: in the home feed). */
public interface FeedDataListener {
    void onItemBind(boolean firstLevel, LiveRoomInfoBean room, int index);
}
