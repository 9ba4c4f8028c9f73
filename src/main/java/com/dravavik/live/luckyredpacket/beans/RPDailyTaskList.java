/*
 * Carries today's daily tasks; getList returns the stored list, or null when none was set.
 */
package com.dravavik.live.luckyredpacket.beans;

import com.dravavik.live.tv.model.RPTaskBean;

import java.util.List;

/**
 * Today's tasks.
 */
public class RPDailyTaskList {
    private List<RPTaskBean> list;

    public List<RPTaskBean> getList() {
        return list;
    }
}
