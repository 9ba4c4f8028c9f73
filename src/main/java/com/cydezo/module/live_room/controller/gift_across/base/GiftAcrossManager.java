package com.cydezo.module.live_room.controller.gift_across.base;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * A room's gift-across banners, bound to the room's controller and its landscape menu.
 *
 * @param <P> its presenter
 */
public abstract class GiftAcrossManager<P> extends BaseController<P> {
    protected Object roomView;
    protected Object aroundMenu;

    public GiftAcrossManager(ControllerActivity activity) {
        super(activity);
    }

    public void bindRoomView(Class<?> roomViewClazz) {
        roomView = findController(roomViewClazz);
    }

    public void bindAroundMenu(Class<?> aroundMenuClazz) {
        aroundMenu = findController(aroundMenuClazz);
    }
}
