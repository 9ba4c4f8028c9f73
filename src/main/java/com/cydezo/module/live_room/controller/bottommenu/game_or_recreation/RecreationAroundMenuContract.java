package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

import com.cydezo.module.live_room.controller.game_around_menu.GameAroundBaseContract;

/**
 * Contract of a recreation room's landscape (around) menu.
 */
public interface RecreationAroundMenuContract {
    interface Controller extends GameAroundBaseContract.GameAroundViewBase<GameAroundBaseContract.GameAroundPresenterBase> {
    }
}
