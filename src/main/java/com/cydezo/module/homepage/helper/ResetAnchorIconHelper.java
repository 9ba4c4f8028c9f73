package com.cydezo.module.homepage.helper;

import com.cydezo.module.homepage.entity.LiveRoomModel;

/** The image shown for an anchor in a live pool. */
public class ResetAnchorIconHelper {

    /** The anchor's portrait cover (the only size the server gives). */
    public static String getIconUrl(LiveRoomModel anchor, int size) {
        return anchor.portrait_cover;
    }
}
