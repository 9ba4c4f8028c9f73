/*
 * Uses CommonCenterDialog as a screen would: setContent can be called more than once, and only the
 * view set last dismisses the dialog when it is removed from the container, which then ends up
 * empty.
 */
package com.cydezo.biz.guide.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravavik.live.tv.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * CommonCenterDialog as a screen would show its content in it; nothing in the tree shows it yet.
 */
public class CommonCenterDialogTest extends AppTestBase {

    @Test
    public void removingItsContentClosesTheDialog() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // A one-element array serves as the counter because the anonymous subclass can only
        // capture effectively final locals.
        int[] shown = {0};
        CommonCenterDialog dialog = new CommonCenterDialog(activity) {
            @Override
            protected void onShow() {
                shown[0]++;
            }
        };
        TextView earlier = new TextView(activity);
        TextView content = new TextView(activity);
        // setContent returns the dialog, so the calls chain; the earlier view stays in the same
        // container as the later one.
        dialog.setContent(earlier).setContent(content).show();
        // Draining the main looper lets any step of showing that was posted run, so onShow has
        // been called exactly once.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals(1, shown[0]);
        ViewGroup container = (ViewGroup) content.getParent();
        container.removeView(earlier);
        assertTrue("only the latest content closes it", dialog.isShowing());
        // The earlier view is put back before the content is removed, so the final empty count
        // shows that dismissing also cleared it.
        container.addView(earlier);
        container.removeView(content);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, container.getChildCount());
    }
}
