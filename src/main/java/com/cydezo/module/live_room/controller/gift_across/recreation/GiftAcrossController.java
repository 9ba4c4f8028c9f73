package com.cydezo.module.live_room.controller.gift_across.recreation;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * A voice or recreation room's gift-across banners; none is shown in this tree.
 */
public class GiftAcrossController extends BaseController<Object> implements GiftAcrossContract.GiftAcrossView {
    public GiftAcrossController(ControllerActivity activity) {
        super(activity);
    }
}
