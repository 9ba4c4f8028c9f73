package com.cydezo.module.live_room.controller.other_event;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * A room's other (app-wide) events; none is handled in this tree.
 */
public class OtherEventController extends BaseController<Object> implements OtherEventContract.OtherEventView {
    public OtherEventController(ControllerActivity activity) {
        super(activity);
    }

    @Override
    public void initOtherEvent() {
    }
}
