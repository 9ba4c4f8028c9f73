package com.cydezo.module.live_room.controller.floatwindow;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * A room's floating window, of the room's type (1: game); it doesn't float in this tree.
 */
public class FloatWindowController extends BaseController<Object> implements FloatWindowContract.FloatWindowView {
    private int type;

    public FloatWindowController(ControllerActivity activity) {
        super(activity);
    }

    public void setType(int type) {
        this.type = type;
    }
}
