package com.cydezo.module.live_room.controller.danmu.adapter;

import android.content.Context;

/**
 * The danmu rows of a voice or recreation room, drawn as a game room's.
 */
public class GorgeousDanmuAdapter extends GameDanmuAdapter {
    public GorgeousDanmuAdapter(Context context) {
        super(context);
    }
}
