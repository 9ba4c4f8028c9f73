package com.dravavik.live.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.cydezo.biz.strategy.StrategyConfig;
import com.cydezo.lib.util.PreferenceHelper;
import com.dravavik.live.tv.ui.activity.SplashAdsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qq.gdt.action.GDTAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.fennevel.analytics.AnalyticsManager;

public class SplashTest extends AppTestBase {

    /**
     * Builds the splash from the manifest's launch intent and runs it through create, start and
     * resume. With agreed true, has_user_agreement_tip is stored first, and those tests never
     * touch the agreement dialog. The given intent's extras and flags are copied over; addFlags is
     * needed because putExtras carries no flags, for example FLAG_ACTIVITY_BROUGHT_TO_FRONT.
     */
    private ActivityController<SplashAdsActivity> launch(Intent intent, boolean agreed) {
        if (agreed) {
            PreferenceHelper.getDefault().put("has_user_agreement_tip", true);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent != null) {
            launch.putExtras(intent).addFlags(intent.getFlags());
        }
        return Robolectric.buildActivity(SplashAdsActivity.class, launch).setup();
    }

    private void offline() {
        // A null active network makes the device look offline. Tests that use it read
        // started().get(0) right after launch with no wait, so the home must open during setup.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Both the ad picture and its countdown must show before a test reads or taps them.
     */
    private static void waitForAd(SplashAdsActivity splash) {
        TestSupport.waitFor("the ad", () -> splash.findViewById(R.id.iv_ads).isShown()
                && splash.findViewById(R.id.ll_count).isShown());
    }

    @Test
    public void relaunchFinishesAtOnce() {
        // A launch brought to front must finish during setup, with no agreement dialog and nothing
        // started.
        SplashAdsActivity splash = launch(new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT), false).get();
        assertTrue(splash.isFinishing());
        assertNull("no agreement dialog", ShadowDialog.getLatestDialog());
        assertTrue(TestSupport.started().isEmpty());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        // Probed routes resolve to TestSupport.Probe, as youngModeTakesItsOwnRoute checks, so the
        // link's page can start.
        TestSupport.probeRoute("/h5/common/webview");
        SplashAdsActivity splash = launch(null, false).get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        // Clicked in reverse order: tv_agreement_2 opens the privacy policy first, and
        // tv_agreement_1 then opens the service agreement, marked local_agreement.
        agreement.findViewById(R.id.tv_agreement_2).performClick();
        agreement.findViewById(R.id.tv_agreement_1).performClick();
        List<Intent> pages = TestSupport.started();
        assertEquals(2, pages.size());
        assertEquals("示例直播隐私政策", pages.get(0).getStringExtra("title"));
        assertEquals(StrategyConfig.getPrivacyUrl(splash), pages.get(0).getStringExtra("web"));
        assertFalse(pages.get(0).getBooleanExtra("shareable", true));
        assertEquals("示例直播服务协议", pages.get(1).getStringExtra("title"));
        assertEquals(StrategyConfig.getAgreementUrl(splash), pages.get(1).getStringExtra("web"));
        assertTrue(pages.get(1).getBooleanExtra("local_agreement", false));
        assertTrue("the links leave the agreement open", agreement.isShowing());
    }

    @Test
    public void decliningTwiceExits() {
        SplashAdsActivity splash = launch(null, false).get();
        // A record written after launch, so the test can see that the double decline empties
        // local_record.
        app.getSharedPreferences("local_record", Context.MODE_PRIVATE).edit().putString("k", "v").commit();
        Dialog agreement = ShadowDialog.getLatestDialog();
        // The first decline only swaps the agreement for a second dialog. Declining that one as
        // well finishes the splash, clears the flag and opens nothing.
        agreement.findViewById(R.id.btn_neg).performClick();
        Dialog retain = ShadowDialog.getLatestDialog();
        assertNotSame(agreement, retain);
        assertFalse(agreement.isShowing());
        assertTrue(retain.isShowing());
        retain.findViewById(R.id.btn_neg).performClick();
        TestSupport.event(server, "evid", "12000", "action", "leave", "verify", "app_03");
        assertTrue(splash.isFinishing());
        assertTrue(app.getSharedPreferences("local_record", Context.MODE_PRIVATE).getAll().isEmpty());
        assertFalse(PreferenceHelper.getDefault().getBoolean("has_user_agreement_tip"));
        assertTrue("nothing opened", TestSupport.started().isEmpty());
    }

    @Test
    public void phoneStateIsReadOnlyWithThePermission() {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("imei-1");
        shadowOf(telephony).setSubscriberId("imsi-1");
        offline();
        // Without READ_PHONE_STATE the user id stays null. After the grant, a second launch takes
        // the IMSI as channel and the IMEI as user id.
        launch(null, true);
        assertNull(AnalyticsManager.getInstance().getUserId());
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        launch(null, true);
        assertEquals("imsi-1", AnalyticsManager.getInstance().getChannel());
        assertEquals("imei-1", AnalyticsManager.getInstance().getUserId());
    }

    @Test
    public void adFetchGivesUpAfterThreeSeconds() throws Exception {
        server.setLatency(1500);
        SplashAdsActivity splash = launch(null, true).get();
        // idleFor runs the looper's tasks due within 3 seconds, and these must include the give-up
        // that opens the home. The sleep then lets the 1500 ms late response arrive. idle runs
        // what it posts, which must not show the ad.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(HOME, TestSupport.started().get(0).getDataString());
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the late ad is ignored", splash.findViewById(R.id.iv_ads).isShown());
    }

    @Test
    public void leavingBeforeTheAdFetchGivesUpOpensNothing() {
        server.setLatency(1500);
        // The splash is destroyed before the give-up is due, so the pending timer must start
        // nothing.
        launch(null, true).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertTrue(TestSupport.started().isEmpty());
    }

    @Test
    public void adShowsWithItsCountdownThenHome() {
        JsonObject ad = server.data().getAsJsonArray("splash_ads").get(0).getAsJsonObject();
        // The ad's time sets the countdown's start: time 2 shows "2", then "1", and then the home
        // opens and the splash finishes.
        ad.addProperty("time", 2);
        SplashAdsActivity splash = launch(null, true).get();
        waitForAd(splash);
        TestSupport.event(server, "c", "img", "a", "exposure", "url", "Android::app/boot?bootType=ads&bootContent=" + ad.get("pic").getAsString());
        TextView count = splash.findViewById(R.id.tv_count);
        assertEquals("2", count.getText().toString());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_logo).getVisibility());
        assertTrue(TestSupport.started().isEmpty());
        TestSupport.waitFor("the countdown", () -> count.getText().toString().equals("1"));
        TestSupport.waitFor("home", () -> splash.isFinishing());
        assertEquals(HOME, TestSupport.started().get(0).getDataString());
    }

    @Test
    public void tapOnTheAdOpensHomeThenItsTarget() {
        TestSupport.probeRoute("/h5/common/webview");
        TestSupport.probeRoute("/awesome/transit");
        TestSupport.probeRoute("/userpage/user/page");
        JsonObject ad = server.data().getAsJsonArray("splash_ads").get(0).getAsJsonObject();
        // Each row gives jump_mode, live_status and the extra the target must carry. Mode 1 opens
        // the web link with a share flag. Mode 2 with status 2 gives roomId "10086", and with
        // status 1 the int extra UserPageActivity:uid 10086. In each row the home starts before
        // the target.
        String[][] cases = {{"1", "0", "web"}, {"2", "2", "roomId"}, {"2", "1", "UserPageActivity:uid"}};
        for (String[] c : cases) {
            ad.addProperty("jump_mode", Integer.parseInt(c[0]));
            ad.addProperty("live_status", Integer.parseInt(c[1]));
            SplashAdsActivity splash = launch(null, true).get();
            waitForAd(splash);
            splash.findViewById(R.id.iv_ads).performClick();
            List<Intent> opened = TestSupport.started();
            assertEquals(2, opened.size());
            assertEquals(HOME, opened.get(0).getDataString());
            Intent target = opened.get(1);
            assertTrue(c[2], target.hasExtra(c[2]));
            if (c[2].equals("web")) {
                assertTrue(target.getStringExtra("web").startsWith(ad.get("link").getAsString() + "?"));
                assertTrue(target.getBooleanExtra("shareable", false));
            } else if (c[2].equals("roomId")) {
                assertEquals("10086", target.getStringExtra("roomId"));
            } else {
                assertEquals(10086, target.getIntExtra(c[2], 0));
            }
        }
        TestSupport.event(server, "a", "click", "c", "boot", "evtname", "点击广告链接");
    }

    @Test
    public void homeGetsTheLaunchExtras() {
        offline();
        // Each launch extra must reach the home intent unchanged, next to the VIEW action and HOME
        // address.
        Intent extras = new Intent().putExtra("intoType", 2).putExtra("roomId", "88").putExtra("webUrl", "https://m.example.com/x")
                .putExtra("webTitle", "x").putExtra("uid", "7");
        SplashAdsActivity splash = launch(extras, true).get();
        Intent home = TestSupport.started().get(0);
        assertEquals(Intent.ACTION_VIEW, home.getAction());
        assertEquals(HOME, home.getDataString());
        assertEquals(2, home.getIntExtra("intoType", 0));
        assertEquals("88", home.getStringExtra("roomId"));
        assertEquals("https://m.example.com/x", home.getStringExtra("webUrl"));
        assertEquals("x", home.getStringExtra("webTitle"));
        assertEquals("7", home.getStringExtra("uid"));
        assertTrue(splash.isFinishing());
        assertNotNull(app.getPackageManager().resolveActivity(home, 0));
    }

    @Test
    public void youngModeTakesItsOwnRoute() {
        offline();
        // With young_is_open the splash takes the young-mode route instead of the home. While that
        // route is unregistered nothing opens and the splash stays; once probed, exactly one Probe
        // opens and the splash finishes.
        PreferenceHelper.getDefault().put("young_is_open", true);
        SplashAdsActivity lost = launch(null, true).get();
        assertTrue("the young-mode screen is not in this app: nothing opens", TestSupport.started().isEmpty());
        assertFalse(lost.isFinishing());
        TestSupport.probeRoute("/homepage/young/mode/liveList");
        SplashAdsActivity arrived = launch(null, true).get();
        List<Intent> opened = TestSupport.started();
        assertEquals(1, opened.size());
        assertEquals(TestSupport.Probe.class.getName(), opened.get(0).getComponent().getClassName());
        assertTrue(arrived.isFinishing());
    }

    @Test
    public void launchIsLogged() {
        // Cleared first, so START_APP must come from this launch.
        GDTAction.actions.clear();
        ActivityController<SplashAdsActivity> splash = launch(null, true);
        TestSupport.event(server, "evid", "12000", "action", "click", "extra", "splashads", "verify", "app_01");
        assertTrue(GDTAction.actions.contains("START_APP"));
        splash.pause();
        TestSupport.event(server, "c", "page", "a", "leave");
    }

    @Test
    public void emptyOrFailedAdFetchGoesHome() {
        // An empty splash_ads list, and then no splash_ads key at all, must each still lead to the
        // home.
        server.data().add("splash_ads", new JsonArray());
        launch(null, true);
        TestSupport.waitFor("home", () -> !TestSupport.started().isEmpty());
        server.data().remove("splash_ads");
        launch(null, true);
        TestSupport.waitFor("home after a failed fetch", () -> !TestSupport.started().isEmpty());
    }
}
