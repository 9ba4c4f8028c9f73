package com.cydezo.module.live_room.controller.portal;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * A room's portals to other rooms, bound to the room's controller; none shows in this tree.
 */
public class PortalController extends BaseController<Object> implements PortalContract.PortalView {
    private Object roomView;

    public PortalController(ControllerActivity activity) {
        super(activity);
    }

    public void bindRoomView(Class<?> clazz) {
        roomView = findController(clazz);
    }

    @Override
    public void initPortal() {
    }
}
