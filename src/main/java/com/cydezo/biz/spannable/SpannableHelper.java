/*
 * One shared holder of the fans medal configuration list, which stays null until setFansMedals is
 * first called.
 */
package com.cydezo.biz.spannable;

import com.dravavik.live.tv.model.FansMedalConfigBean;

import java.util.List;

/**
 * What chat texts are built with: the configured fans medal levels.
 */
public class SpannableHelper {
    private static final SpannableHelper instance = new SpannableHelper();
    private List<FansMedalConfigBean> fansMedals;

    public static SpannableHelper getInstance() {
        return instance;
    }

    /**
     * Replaces the held list with the reference given, not a copy; getFansMedals hands back that
     * same list.
     */
    public void setFansMedals(List<FansMedalConfigBean> fansMedals) {
        this.fansMedals = fansMedals;
    }

    public List<FansMedalConfigBean> getFansMedals() {
        return fansMedals;
    }
}
