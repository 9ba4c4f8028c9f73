package com.cydezo.module.live_room.extension.panel;

import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * A broadcasting room's panel of extra tools; none is in this tree.
 */
public class PanelUI extends BaseController<Object> implements PanelContract.View {
    public PanelUI(ControllerActivity activity) {
        super(activity);
    }
}
