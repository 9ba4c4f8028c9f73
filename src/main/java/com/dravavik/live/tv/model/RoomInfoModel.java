package com.dravavik.live.tv.model;

import java.util.List;

/**
 * A room's info as its info file gives it, with the play lines read from its room_lines.
 */
public class RoomInfoModel {
    public List<VideoRoadLineModel> roadlist;
}
