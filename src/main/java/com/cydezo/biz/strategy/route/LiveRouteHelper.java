/*
 * Decides whether a room number should open a remotely configured hybrid page instead of the
 * normal live room, and opens that page when it should. The room list is read from the stored app
 * config on every call. The first entry whose uid equals the room and whose url is non-empty wins,
 * and the hybrid route is opened with that entry's fields.
 */
package com.cydezo.biz.strategy.route;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.lib.util.ParamsUtil;
import com.cydezo.lib.util.PreferenceHelper;
import com.dravavik.live.tv.model.AppConfigData;
import com.dravavik.live.tv.model.LiveRoute;

import java.util.List;

/**
 * 配置化url处理
 */
public class LiveRouteHelper {
    /**
     * 判断房间号是否直接使用配置的地址播放
     */
    public static boolean canRouteRoomId(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return false;
        }
        Integer uid = null;
        try {
            // Text that is not a number, or is out of int range such as "12a", throws here and
            // leaves uid null, so the method returns false.
            uid = Integer.valueOf(roomId);
        } catch (Exception e) { }
        return (uid != null && canRouteRoom(uid));
    }

    /**
     * 判断房间号是否直接使用配置的地址播放
     */
    public static boolean canRouteRoom(final int roomId) {
        // This is not a pure check: on a match it navigates before it returns true.
        return routeRoom(roomId);
    }

    /**
     * 进入房间处理
     */
    private static boolean routeRoom(int roomId) {
        List<LiveRoute> rooms = getActivityRooms();
        if (rooms != null && rooms.size() > 0) {
            for (LiveRoute room : rooms) {
                if (room != null && roomId == room.uid && !TextUtils.isEmpty(room.url)) {
                    openHybridRoute(room);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 跳转配置的hybrid直播间
     */
    private static void openHybridRoute(LiveRoute room) {
        String info = "hybrid intercept: " + ParamsUtil.toJson(room);
        ARouter.getInstance()
                .build(RoutePaths.APP_LIVE_HYBRID)
                .withInt("uid", room.uid)
                .withString("url", room.url)
                .withString("bgColor", room.bgColor)
                .withString("bgImage", room.bgImage)
                .navigation();
    }

    /**
     * 获取地址和背景信息
     */
    private static List<LiveRoute> getActivityRooms() {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance("com.dravavik.live.tv");
        AppConfigData appConfigData = preferenceHelper.getObject("OMD.d", AppConfigData.class);
        if (appConfigData == null) {
            return null;
        }
        return appConfigData.activityRoom;
    }
}
