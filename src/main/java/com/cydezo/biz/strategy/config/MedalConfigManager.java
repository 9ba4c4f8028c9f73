/*
 * One shared holder of the medal configuration list; setMedals replaces the held list with the
 * reference given.
 */
package com.cydezo.biz.strategy.config;

import com.dravavik.live.tv.model.MedalConfigBean;

import java.util.List;

/**
 * The configured activity medals.
 */
public class MedalConfigManager {
    private static final MedalConfigManager instance = new MedalConfigManager();
    private List<MedalConfigBean> medals;

    public static MedalConfigManager getInstance() {
        return instance;
    }

    public void setMedals(List<MedalConfigBean> medals) {
        this.medals = medals;
    }
}
