package com.cydezo.module.live_room.controller.big_action;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * A room's big (full-screen) actions; none is played in this tree.
 */
public class BigActionController extends BaseController<Object> implements BigActionContract.BigActionView {
    public BigActionController(ControllerActivity activity) {
        super(activity);
    }
}
