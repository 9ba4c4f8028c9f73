/*
 * Inflates the task's ViewStub in place, then hands the new view to the task's callback when one
 * is set.
 */
package com.cydezo.module.live_room.util.stub;

import android.view.View;

/**
 * Inflates ViewStubs.
 */
public class ViewStubInflater {
    public static void inflate(ViewStubInflateTask task) {
        View view = task.viewStub.inflate();
        if (task.onInflated != null) {
            task.onInflated.onInflated(view);
        }
    }
}
