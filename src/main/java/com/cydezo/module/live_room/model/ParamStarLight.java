/*
 * Describes the star-light rank page to open for a room. url() gives its fixed page address and
 * params() the six values sent with it. H5ParamUtil.toUrl joins the two into one address.
 */
package com.cydezo.module.live_room.model;

import com.cydezo.biz.strategy.StrategyConfig;

import java.util.Map;

/**
 * A room's star-light rank page, opened with the room, its anchor and the user.
 */
public class ParamStarLight extends H5Param {
    private final String roomId;
    private final String no;
    private final String anchorNickname;
    private final String nickname;
    private final String portrait;
    private final String uid;

    public ParamStarLight(String roomId, String no, String anchorNickname, String nickname, String portrait, String uid) {
        this.roomId = roomId;
        this.no = no;
        this.anchorNickname = anchorNickname;
        this.nickname = nickname;
        this.portrait = portrait;
        this.uid = uid;
    }

    @Override
    public String url() {
        return StrategyConfig.Urls.STAR_LIGHT_URL;
    }

    @Override
    public Map<String, String> params() {
        // Keys alternate with their values here; H5ParamUtil.toUrl sends any null value it finds
        // in this map as an empty query value.
        return map("roomId", roomId, "no", no, "anchorNickname", anchorNickname, "nickname", nickname,
                "portrait", portrait, "uid", uid);
    }
}
