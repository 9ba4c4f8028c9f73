package com.cydezo.module.live_room.controller.more_function;

import android.widget.TextView;

/**
 * Contract of a room's "more" functions.
 */
public interface MoreFunctionContract {
    interface MoreFunctionView {
        TextView getSeedAvailableText();

        void showMorePanel();
    }
}
