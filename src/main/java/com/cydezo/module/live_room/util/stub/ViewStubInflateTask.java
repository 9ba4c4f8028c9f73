package com.cydezo.module.live_room.util.stub;

import android.view.View;
import android.view.ViewStub;

/**
 * A ViewStub to inflate and what to do with the inflated view.
 */
public class ViewStubInflateTask {
    /** Hears the view inflated. */
    public interface OnInflated {
        void onInflated(View view);
    }

    public ViewStub viewStub;
    public OnInflated onInflated;
}
