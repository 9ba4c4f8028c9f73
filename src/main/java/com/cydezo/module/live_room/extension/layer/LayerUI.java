package com.cydezo.module.live_room.extension.layer;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * A broadcasting room's layer over its content; none is in this tree.
 */
public class LayerUI extends BaseController<Object> implements LayerContract.View {
    public LayerUI(ControllerActivity activity) {
        super(activity);
    }
}
