package com.cydezo.module.live_room.controller.enter_room.recreation_or_voice;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * A voice or recreation room's enter-room banners; none is shown in this tree.
 */
public class EnterRoomController extends BaseController<Object> implements EnterRoomContract.EnterRoomView {
    public EnterRoomController(ControllerActivity activity) {
        super(activity);
    }
}
