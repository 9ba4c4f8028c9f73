/*
 * Robolectric tests of the two welcome screens: the three-page guide and the video welcome with
 * its countdown. Each test starts a screen through start, then drives it by clicking, pressing
 * back or moving the main looper's clock forward. It checks the HOME intent that
 * TestSupport.started reports, whether the screen is finishing, the stored preferences and the
 * events that TestSupport.event finds on the server. The app, server and HOME come from
 * AppTestBase and are shared by every test. setUp must finish before any test body runs, so that
 * the events a screen logs on start are kept.
 */
package com.dravavik.live.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cydezo.lib.util.PreferenceHelper;
import com.dravavik.live.tv.ui.activity.VideoWelcomeActivity;
import com.dravavik.live.tv.ui.activity.WelcomeGuideActivity;
import com.qq.gdt.action.GDTAction;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

import tv.fennevel.analytics.support.EventIdCache;

public class WelcomeTest extends AppTestBase {

    @Before
    public void setUp() {
        // the app loads its event whitelist in the background at start; id events before that are dropped
        TestSupport.waitFor("the event whitelist", () -> EventIdCache.getInstance().containsId("3316"));
    }

    /**
     * Builds the screen with an explicit intent for its own class and runs setup, which takes it
     * through create, start and resume, so each test gets a visible, resumed screen.
     */
    private <T extends android.app.Activity> ActivityController<T> start(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(app, screen)).setup();
    }

    @Test
    public void guideEntersHomeFromItsLastPage() {
        WelcomeGuideActivity guide = start(WelcomeGuideActivity.class).get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // The guide must have exactly three pages, so index 2 is the last one and is the only page
        // whose enter button is tested.
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to the last page without the scroll animation; the idle runs the main-looper work
        // posted by the page change before the button is clicked.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.btn_enter).performClick();
        assertEquals(HOME, TestSupport.started().get(0).getDataString());
        assertTrue(guide.isFinishing());
        // Entering home must also store first_open as true in the "Constant" preferences.
        assertTrue(PreferenceHelper.getInstance("Constant").getBoolean("first_open"));
        TestSupport.event(server, "action", "welcome_click");
    }

    @Test
    public void guideLogsItsPage() {
        // Cleared first, so the START_APP check below can only pass on actions recorded during
        // this test.
        GDTAction.actions.clear();
        ActivityController<WelcomeGuideActivity> guide = start(WelcomeGuideActivity.class);
        TestSupport.event(server, "mdid", "3316", "category", "page", "status", "view");
        TestSupport.event(server, "action", "welcome_view");
        // Moves the clock forward half a second; the click event and the START_APP action are
        // checked only after this delay.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        TestSupport.event(server, "evid", "12000", "action", "click", "extra", "welcomeguid", "verify", "app_01");
        assertTrue(GDTAction.actions.contains("START_APP"));
        // Pausing the guide is what must produce the page's leave event.
        guide.pause();
        TestSupport.event(server, "mdid", "3316", "category", "page", "status", "leave");
    }

    @Test
    public void guideExitsOnASecondBackWithinTwoSeconds() {
        WelcomeGuideActivity guide = start(WelcomeGuideActivity.class).get();
        // A first back only shows the exit hint and keeps the screen open.
        guide.onBackPressed();
        assertEquals(app.getString(R.string.click_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(guide.isFinishing());
        // Keeps the current manager so it can be put back afterwards. The replacement turns
        // System.exit into a SecurityException that carries the status, so the test JVM keeps
        // running. Its empty checkPermission lets every other check pass, including the one for
        // restoring the old manager.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            // No time passes between the two presses, so this is a second back within two seconds;
            // if the call returns normally instead of exiting, the test fails.
            guide.onBackPressed();
            fail("the guide ends the process");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Restored in finally, so later tests run without the exit trap even when an assertion
            // above fails.
            System.setSecurityManager(before);
        }
        assertTrue(guide.isFinishing());
        assertTrue(MobclickAgent.killed);
        TestSupport.event(server, "evid", "12000", "action", "leave", "extra", "welcomeguid", "verify", "app_03");
        TestSupport.event(server, "mdid", "2760");
    }

    @Test
    public void welcomeVideoCountsDownToHome() {
        VideoWelcomeActivity video = start(VideoWelcomeActivity.class).get();
        View count = video.findViewById(R.id.ll_count);
        // Worked timeline: the counter is hidden at start, shows "10" after 3 seconds and "9" at 4
        // seconds. After 10 more seconds, at 14 seconds, it reads "0" and home has been started.
        assertEquals(View.GONE, count.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, count.getVisibility());
        TextView seconds = video.findViewById(R.id.tv_count);
        assertEquals("10", seconds.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("9", seconds.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertEquals("0", seconds.getText().toString());
        assertEquals(HOME, TestSupport.started().get(0).getDataString());
        assertTrue(video.isFinishing());
        // Reaching home must also store 91 as app_version_code in the preferences file named after
        // the package.
        assertEquals(91, app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getInt("app_version_code", 0));
    }

    @Test
    public void welcomeVideoSkipsToHomeAndLogsItsPage() {
        ActivityController<VideoWelcomeActivity> controller = start(VideoWelcomeActivity.class);
        // The video screen logs its page view with the keys "c" and "a", not the "category" and
        // "status" keys the guide uses.
        TestSupport.event(server, "mdid", "3315", "c", "page", "a", "view");
        // The counter layout only becomes visible, and so clickable as the skip, after the first 3
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        controller.get().findViewById(R.id.ll_count).performClick();
        assertEquals(HOME, TestSupport.started().get(0).getDataString());
        assertTrue(controller.get().isFinishing());
        controller.pause();
        assertTrue("the pause after finishing opens no second home", TestSupport.started().isEmpty());
        TestSupport.event(server, "mdid", "3315", "c", "page", "a", "leave");
    }
}
