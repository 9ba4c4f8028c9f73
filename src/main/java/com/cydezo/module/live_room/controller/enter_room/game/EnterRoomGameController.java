package com.cydezo.module.live_room.controller.enter_room.game;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * A game room's notices of users entering; none shows in this tree, so the room's entered state
 * ({@link GameEnterRoomStateViewModel}) stays false.
 */
public class EnterRoomGameController extends BaseController<Object> implements EnterRoomGameContract.EnterRoomGameView {
    public EnterRoomGameController(ControllerActivity activity) {
        super(activity);
    }
}
