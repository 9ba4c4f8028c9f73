/*
 * Names the noble rank page by NOBLE_URL and gives seven values in a fixed order. The numeric
 * fields are turned into decimal strings before they reach the ordered map.
 */
package com.cydezo.module.live_room.model;

import com.cydezo.biz.strategy.StrategyConfig;

import java.util.Map;

/**
 * A room's noble rank page, opened with the room, its anchor and the user's nobility (its end
 * time, status and weight).
 */
public class ParamNoble extends H5Param {
    private final int roomId;
    private final String no;
    private final String nickname;
    private final String portrait;
    private final long endTime;
    private final int status;
    private final int weight;

    public ParamNoble(int roomId, String no, String nickname, String portrait, long endTime, int status, int weight) {
        this.roomId = roomId;
        this.no = no;
        this.nickname = nickname;
        this.portrait = portrait;
        this.endTime = endTime;
        this.status = status;
        this.weight = weight;
    }

    @Override
    public String url() {
        return StrategyConfig.Urls.NOBLE_URL;
    }

    @Override
    public Map<String, String> params() {
        // String.valueOf gives plain decimal text, so a roomId of 1234 becomes "1234" and an
        // endTime of 0 becomes "0"; the string fields pass through unchanged, null included.
        return map("roomId", String.valueOf(roomId), "no", no, "nickname", nickname, "portrait", portrait,
                "endTime", String.valueOf(endTime), "status", String.valueOf(status), "weight", String.valueOf(weight));
    }
}
