/*
 * Names the guard rank page by StrategyConfig.Urls.GUARD_URL and passes its four string values to
 * H5Param's map in the order roomId, no, nickname, portrait, which the LinkedHashMap keeps.
 */
package com.cydezo.module.live_room.model;

import com.cydezo.biz.strategy.StrategyConfig;

import java.util.Map;

/**
 * A room's guard rank page, opened with the room and its anchor.
 */
public class ParamGuard extends H5Param {
    private final String roomId;
    private final String no;
    private final String nickname;
    private final String portrait;

    public ParamGuard(String roomId, String no, String nickname, String portrait) {
        this.roomId = roomId;
        this.no = no;
        this.nickname = nickname;
        this.portrait = portrait;
    }

    @Override
    public String url() {
        return StrategyConfig.Urls.GUARD_URL;
    }

    @Override
    public Map<String, String> params() {
        // Keys and values alternate, so each name must stay next to its value; a null value goes
        // into the map as null.
        return map("roomId", roomId, "no", no, "nickname", nickname, "portrait", portrait);
    }
}
