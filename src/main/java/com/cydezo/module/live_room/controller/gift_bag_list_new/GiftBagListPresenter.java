package com.cydezo.module.live_room.controller.gift_bag_list_new;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * A room's gift bag list, bound to the landscape menu; not in this tree.
 */
public class GiftBagListPresenter extends BaseController<Object> implements GiftBagListContract.GiftBagListView {
    private Object aroundMenu;

    public GiftBagListPresenter(ControllerActivity activity) {
        super(activity);
    }

    public void bindAroundMenu(Class<?> clazz) {
        aroundMenu = findController(clazz);
    }
}
