package com.cydezo.module.live_room.controller.hor_screen_danmu;

import com.dravavik.live.tv.model.NewDanmuSocketModel;

/**
 * Contract of a room's landscape danmu overlay.
 */
public interface HorScreenDanmuContract {
    interface HorScreenDanmuView {
        void displayDanmu(NewDanmuSocketModel model);
    }
}
