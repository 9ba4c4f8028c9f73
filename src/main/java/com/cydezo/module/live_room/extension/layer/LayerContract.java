package com.cydezo.module.live_room.extension.layer;

/**
 * Contract of a broadcasting room's layer over its content; none is in this tree.
 */
public interface LayerContract {
    interface View {
    }
}
