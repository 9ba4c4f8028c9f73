package com.cydezo.module.live_room.controller.heart_drawer;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * A room's floating hearts; none is drawn in this tree.
 */
public class HeartDrawerController extends BaseController<Object> implements HeartDrawerContract.HeartDrawerView {
    public HeartDrawerController(ControllerActivity activity) {
        super(activity);
    }
}
