package com.cydezo.module.live_room.extension.panel;

/**
 * Contract of a broadcasting room's panel of extra tools; none is in this tree.
 */
public interface PanelContract {
    interface View {
    }
}
