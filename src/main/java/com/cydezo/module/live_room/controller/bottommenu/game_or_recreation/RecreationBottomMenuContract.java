package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

import com.cydezo.module.live_room.controller.bottommenu.base.BottomMenuContract;

/**
 * Contract of a recreation room's bottom menu.
 */
public interface RecreationBottomMenuContract {
    interface Controller extends BottomMenuContract.BottomMenuListener<Object> {
    }
}
