/*
 * One shared holder of the activity cover icon list; it keeps the list it is handed rather than a
 * copy, and getIcons returns null until setIcons runs.
 */
package com.cydezo.biz.strategy.config;

import com.dravavik.live.tv.model.bean.ActivityCoverIconBean;

import java.util.List;

/**
 * The icons running activities lay over live covers.
 */
public class ActivityCoverManager {
    private static final ActivityCoverManager instance = new ActivityCoverManager();
    private List<ActivityCoverIconBean> icons;

    public static ActivityCoverManager getInstance() {
        return instance;
    }

    public void setIcons(List<ActivityCoverIconBean> icons) {
        this.icons = icons;
    }

    public List<ActivityCoverIconBean> getIcons() {
        return icons;
    }
}
