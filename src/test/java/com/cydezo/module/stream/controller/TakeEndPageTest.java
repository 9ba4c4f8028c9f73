/*
 * Starts a live from the go-live screen, leaves it with back and checks the end page. The anchor's
 * stream is unpublished at once, the page becomes visible once the live's figures arrive, and the
 * screen stays open until the page's close is clicked.
 */
package com.cydezo.module.stream.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydezo.module.stream.R;
import com.cydezo.module.stream.activity.TakeActivity;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;

import org.junit.Test;

/** The go-live end page, shown by its screen (TakeActivity) when the anchor leaves the live. */
public class TakeEndPageTest extends AppTestBase {
    @Test
    public void leavingTheLiveStopsItAndTheEndPageShowsItsFiguresUntilClosed() {
        TakeStartPageTest.network(ConnectivityManager.TYPE_WIFI);
        TakeActivity screen = TakeStartPageTest.openTake();
        ViewGroup start = screen.findViewById(R.id.take_start_page);
        start.getChildAt(start.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TakeStartPageTest.live());

        // Back during a live stops the stream before any idling, since the next assertion runs
        // without one.
        screen.onBackPressed();
        assertFalse("the live is over", TakeStartPageTest.live());
        ViewGroup root = screen.findViewById(R.id.take_end_page);
        TestSupport.waitFor("the live's figures", () -> root.getVisibility() == View.VISIBLE);
        // The page's third child shows the figures from the server's answer as one line.
        assertEquals("直播时长 00:42:10 · 观看 128 人 · 新增粉丝 6 · 收获 88 钻石", ((TextView) root.getChildAt(2)).getText().toString());
        assertNotNull("the avatar, or its placeholder", ((android.widget.ImageView) root.findViewById(R.id.iv_avatar)).getDrawable());
        assertFalse(screen.isFinishing());
        // The fifth child is the close.
        root.getChildAt(4).performClick();
        assertTrue("the close ends the screen", screen.isFinishing());
    }
}
