package com.cydezo.module.live_room.controller.mounts;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * A room's mount (ride) animations, bound to its bottom menu; none is played in this tree.
 */
public class MountsController extends BaseController<Object> implements MountsContract.MountsView {
    private Object bottomMenu;

    public MountsController(ControllerActivity activity) {
        super(activity);
    }

    public void bindBottomMenu(Class<?> clazz) {
        bottomMenu = findController(clazz);
    }
}
