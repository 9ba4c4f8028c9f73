/*
 * Starts the homepage from the HOME deep link, with the test server's data prepared beforehand,
 * then waits for the fetched configuration to reach the AppConfigManager singleton. The first test
 * checks that the app config is cached and that LiveRouteHelper opens the hybrid page only for
 * rooms listed in activityRoom. The second checks what switches missing from the udata group are
 * set to. Each test calls openHome, and the @After closes the home through the controller it
 * stores.
 */
package com.cydezo.biz.strategy.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.cydezo.biz.strategy.route.LiveRouteHelper;
import com.cydezo.biz.strategy.route.RoutePaths;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's configuration, fetched by the home the start opens: the user's app config and the
 * switches of the udata configuration.
 */
public class AppConfigTest extends AppTestBase {
    /**
     * The controller is kept so that closeHome can take the activity through pause, stop and
     * destroy.
     */
    private ActivityController<HomepageActivity> home;

    private void openHome() {
        home = Robolectric.buildActivity(HomepageActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(HOME))).setup();
        // Idling the main looper runs whatever the home's startup posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void closeHome() {
        home.pause().stop().destroy();
    }

    /** LiveRouteHelper reads the cached config as a room opener would: configured rooms open their hybrid page. */
    @Test
    public void homeCachesTheAppConfigWhoseHybridRoomsOpenTheirPage() {
        // The server data must be set before openHome, because the home fetches it at start; the
        // one activityRoom entry is for uid 7.
        server.data().add("app_config", new JsonParser().parse("{\"wawaDeliveryCoin\": 80, \"activityRoom\": "
                + "[{\"uid\": 7, \"url\": \"https://m.live.example/hybrid/7.html\", \"bgColor\": \"#101820\"}]}"));
        openHome();
        TestSupport.waitFor("the app config", () -> AppConfigManager.getInstance().getWawaDeliveryCoin() == 80);
        // User 42 has no config of their own, so getInstanceFor falls back to the default config's
        // value of 80.
        assertEquals("a user with no config of their own gets the default one", 80,
                AppConfigManager.getInstanceFor(42).getWawaDeliveryCoin());

        TestSupport.probeRoute(RoutePaths.APP_LIVE_HYBRID);
        // Neither "8" nor "abc" matches a listed uid, so both calls return false and start
        // nothing.
        assertFalse(LiveRouteHelper.canRouteRoomId("8"));
        assertFalse(LiveRouteHelper.canRouteRoomId("abc"));
        assertTrue(TestSupport.started().isEmpty());
        // For room 7 the call returns true and starts the hybrid page, with the entry's uid, url
        // and bgColor as extras.
        assertTrue(LiveRouteHelper.canRouteRoomId("7"));
        Intent hybrid = TestSupport.started().get(0);
        assertEquals(7, hybrid.getIntExtra("uid", 0));
        assertEquals("https://m.live.example/hybrid/7.html", hybrid.getStringExtra("url"));
        assertEquals("#101820", hybrid.getStringExtra("bgColor"));
    }

    /** A switch the server leaves out is off, but the IM stays on, geetest is stored on, and the later switches keep their value. */
    @Test
    public void switchesMissingFromTheConfigurationTakeTheirDefaults() {
        // The group carries only two switches: vip on and task_center off.
        server.data().getAsJsonObject("udata").add("hekafei_group", new JsonParser().parse(
                "[{\"key_word\": \"vip\", \"value\": \"1\"}, {\"key_word\": \"task_center\", \"value\": \"0\"}]"));
        AppConfigManager config = AppConfigManager.getInstance();
        // Each flag is preset opposite to its expected result, so the asserts show that the fetch
        // rewrote them: task center and making friends go from true to false, and IM goes from off
        // to on. accountCancellation starts false and must stay false.
        config.makingFriendsEnabled = true;
        config.taskCenterEnabled = true;
        config.setImEnabled(false);
        config.accountCancellation = false;
        openHome();
        // vip turning on marks that the configuration has been applied.
        TestSupport.waitFor("the configuration", () -> config.vipEnabled);
        assertFalse(config.taskCenterEnabled);
        assertFalse(config.makingFriendsEnabled);
        assertFalse(config.privateLetterEnabled);
        assertEquals(0, config.youthMode);
        assertTrue(config.isImEnabled());
        // The geetest switch is stored in the default preferences as on.
        assertTrue(PreferenceHelper.getDefault().getBoolean("login_geetest_open", false));
        assertFalse(config.accountCancellation);
    }
}
