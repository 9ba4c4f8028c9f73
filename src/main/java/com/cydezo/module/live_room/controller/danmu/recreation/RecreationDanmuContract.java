package com.cydezo.module.live_room.controller.danmu.recreation;

import com.cydezo.module.live_room.controller.danmu.base.DanmuListContract;

/**
 * Contract of a recreation room's danmu list.
 */
public interface RecreationDanmuContract {
    interface Controller extends DanmuListContract.Controller {
    }
}
