package com.cydezo.module.live_room.model;

import com.dravavik.live.tv.model.ActionBean;
import com.dravavik.live.tv.model.bean.AppMoreActivityBean;

import java.util.List;

/**
 * 房间配置
 */
public class RoomConfig {
    // 活动广播列表
    public List<ActionBean> activityBroadcast;
    //更多活动列表
    public List<AppMoreActivityBean> moreActivity;
    // 是否显示google广告入口
    public boolean showGoogleAd;
}
