package com.cydezo.module.live_room.controller.color_danmu;

import com.dravavik.live.tv.model.NewDanmuSocketModel;

/**
 * Contract of a room's coloured danmu overlay.
 */
public interface ColorDanmuContract {
    interface ColorDanmuView {
        void displayDanmu(NewDanmuSocketModel model);
    }
}
