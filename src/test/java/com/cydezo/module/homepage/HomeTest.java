/*
 * Drives the home activity under Robolectric against the test server's data and checks what its
 * start-up does: the update prompt, location reports, stored NIM errors, token renewal with the
 * cash-back offer, push-id uploads, device and client-id checks, the push switch, server-pushed
 * dialogs, the claw-machine prize and the live entry. Each test edits server.data() before
 * openHome, because the home reads that data while it starts. openHome points RxJava's computation
 * scheduler at the shared TestScheduler, so the delayed push-id upload runs only when a test
 * advances clock. Every opened home is kept in homes, so closeHomes can destroy it and reset the
 * statics a test changed.
 */
package com.cydezo.module.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.event.HomeRefreshEvent;
import com.cydezo.biz.core.helper.DeviceTokenHelper;
import com.cydezo.biz.spannable.SpannableHelper;
import com.cydezo.biz.strategy.config.AppConfigManager;
import com.cydezo.lib.util.AppInfoUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.cydezo.module.stream.activity.TakeActivity;
import com.cydezo.module.stream.activity.chat.ChatTakeActivity;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.BuildConfig;
import com.dravavik.live.tv.TestSupport;
import com.dravavik.live.tv.model.DialogButtonModel;
import com.dravavik.live.tv.model.DialogConfig;
import com.dravavik.live.tv.model.NearbyLocation;
import com.fennevel.live.bizpush.common.QmPushInstance;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.netease.nim.uikit.NimPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import la.shanggou.live.cache.UserManager;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.DialogNotify;
import la.shanggou.live.socket.SocketEventBus;
import tv.fennevel.analytics.utils.Md5Utils;

/**
 * The home screen's start-up work (HomePagePresenter), run by the home activity the start opens.
 */
public class HomeTest extends AppTestBase {
    /** The 10 s timers of the push-id upload run on this clock. */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Every controller openHome builds, so closeHomes can tear down each one still alive,
     * including a second home opened in the same test.
     */
    private final List<ActivityController<HomepageActivity>> homes = new ArrayList<>();

    private ActivityController<HomepageActivity> openHome() {
        // Installed before setup so that any computation-scheduler timer the start creates runs on
        // clock, not on a real thread.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        Intent home = new Intent(Intent.ACTION_VIEW, Uri.parse(HOME));
        ActivityController<HomepageActivity> controller = Robolectric.buildActivity(HomepageActivity.class, home).setup();
        homes.add(controller);
        // Half a second of main-looper time lets the work posted during start-up run; it does not
        // move clock, so the 10 s upload timers stay pending.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        return controller;
    }

    /**
     * Signs in user 10086; the push-id tests expect this uid in the upload and its signature, and
     * the renewal test expects the new token to begin with this token and a dash.
     */
    private static void logIn() {
        UserManager.setToken("token-10086");
        UserManager.setUser(new User(10086, "小示例"));
    }

    private JsonArray kept(String name) {
        // Returns only once the server holds a non-empty array under name; an absent or empty
        // array keeps it waiting, so the caller never sees a report that has not arrived.
        TestSupport.waitFor(name, () -> server.data().has(name) && server.data().getAsJsonArray(name).size() > 0);
        return server.data().getAsJsonArray(name);
    }

    private static boolean reported(int code) {
        // Matches the code followed by a space at the start of a log, so reported(9037) matches
        // "9037 ..." but not "90370 ...".
        return ShadowLog.getLogsForTag("ErrorReporter").stream().anyMatch(log -> log.msg.startsWith(code + " "));
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; returns null when
     * none does. It reaches dialog buttons by their label.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Counts the NearbyLocation events the default EventBus delivers to it.
     */
    public static class NearbyListener {
        int posted;

        @Subscribe
        public void onEvent(NearbyLocation location) {
            posted++;
        }
    }

    @After
    public void closeHomes() {
        for (ActivityController<HomepageActivity> home : homes) {
            // Skips homes a test already destroyed, such as the one in the server-pushed dialog
            // test.
            if (!home.get().isDestroyed()) {
                home.pause().stop().destroy();
            }
        }
        // Resets what tests change: the scheduler handler, the push switch flag and the device
        // location, so the next test starts from the defaults.
        RxJavaPlugins.setComputationSchedulerHandler(null);
        BaseApplication.pushSwitchOn = true;
        AMapLocationClient.setDeviceLocation(null);
    }

    private static AlertDialog alert() {
        // Keeps waiting while the latest dialog is not an AlertDialog or is not showing, so a
        // non-alert dialog shown last does not end the wait.
        TestSupport.waitFor("a dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateCheckOffersTheNewerVersion() {
        HomepageActivity home = openHome().get();
        AlertDialog dialog = alert();
        assertEquals("新增附近的人，修复已知问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://m.example.com/app/download.html", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void noUpdateDialogForTheInstalledVersion() {
        // The version equal to the installed one means no prompt; waiting for the fans medals from
        // udata lets the start-up answers arrive before the check that no dialog exists.
        server.data().getAsJsonObject("app_update").addProperty("version", AppInfoUtils.getVersionName());
        openHome();
        TestSupport.waitFor("the udata", () -> SpannableHelper.getInstance().getFansMedals() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void locationIsReportedWithItsCity() {
        // With permission and a device location, the report carries the city and the longitude
        // 116.40 as "116.4", and the city is then saved in preferences under the lon/lat key.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient.setDeviceLocation(new AMapLocation(116.40, 39.90, "中国", "北京市", "北京市", "东城区"));
        openHome();
        JsonObject report = kept("locations").get(0).getAsJsonObject();
        assertEquals("北京市", report.get("city").getAsString());
        assertEquals("116.4", report.get("lon").getAsString());
        TestSupport.waitFor("the saved city", () -> "北京市".equals(
                PreferenceHelper.getInstance("com.dravavik.live.tv").getString("HomePagePresenter_Location_Lon_Lat")));
    }

    @Test
    public void locationDenialAndFailureAreReportedByCode() {
        // Without permission the city is sent as "0"; with permission but no location it is "-1".
        openHome();
        assertEquals("0", kept("locations").get(0).getAsJsonObject().get("city").getAsString());
        // The first report is removed so kept waits for the second home's own report.
        server.data().remove("locations");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient.setDeviceLocation(null);
        openHome();
        assertEquals("-1", kept("locations").get(0).getAsJsonObject().get("city").getAsString());
    }

    @Test
    public void storedNimErrorIsReportedOnce() {
        // A saved NIM init error is reported once as 9011 with the NIM account and the message,
        // then cleared to "" so a later start has nothing to report.
        NimPreferences.saveLoginInfo(app, new LoginInfo("nim-10086", "t"));
        PreferenceHelper.getDefault().put("nim_init_throwable", "init timeout");
        openHome();
        assertTrue(ShadowLog.getLogsForTag("ErrorReporter").stream().anyMatch(log -> log.msg.startsWith("9011 ")
                && log.msg.contains("nim-10086") && log.msg.contains("init timeout")));
        assertEquals("", PreferenceHelper.getDefault().getString("nim_init_throwable"));
    }

    @Test
    public void authCheckRenewsTheTokenAndOffersTheCashBack() {
        // getAward true offers the cash-back; removing wawa_prize and matching the version keep
        // the prize alert and the update prompt out, so the cash-back is the dialog shown.
        server.data().getAsJsonObject("user").addProperty("getAward", true);
        server.data().remove("wawa_prize");
        server.data().getAsJsonObject("app_update").addProperty("version", AppInfoUtils.getVersionName());
        logIn();
        openHome();
        // The renewed token keeps the old one as its prefix, e.g. token-10086-....
        TestSupport.waitFor("a new token", () -> UserManager.getToken().startsWith("token-10086-"));
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        TestSupport.waitFor("the cash-back", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("返现 100 钻石", ((TextView) dialog.findViewById(com.cydezo.biz.guide.R.id.cash_text)).getText().toString());
        // agree_layout is clicked before 领取; the claim then flips getAward on the server, sets
        // cash_back_auto to 1 and shows the success toast.
        dialog.findViewById(com.cydezo.biz.guide.R.id.agree_layout).performClick();
        withText(dialog.getWindow().getDecorView(), "领取").performClick();
        assertFalse(dialog.isShowing());
        TestSupport.waitFor("the collected award", () -> !server.data().getAsJsonObject("user").get("getAward").getAsBoolean());
        assertEquals("1", server.data().get("cash_back_auto").getAsString());
        TestSupport.waitFor("the toast", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void authFailureKeepsTheTokenAndRetriesOnlyAfterEightHours() {
        // With no user answer the check fails and the token stays; waiting for client_ids shows
        // the start-up requests were made.
        server.data().remove("user");
        server.data().getAsJsonObject("app_update").addProperty("version", AppInfoUtils.getVersionName());
        logIn();
        ActivityController<HomepageActivity> home = openHome();
        kept("client_ids");
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("token-10086", UserManager.getToken());
        server.data().add("user", new JsonObject());
        // With a user answer back, a resume one second later still does not renew the token.
        home.pause().stop().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("token-10086", UserManager.getToken());
    }

    @Test
    public void pushIdIsUploadedTenSecondsLaterWithItsSignature() {
        logIn();
        openHome();
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        JsonObject upload = kept("push_ids").get(0).getAsJsonObject();
        String token = DeviceTokenHelper.getDeviceToken();
        assertEquals(token, upload.get("regId").getAsString());
        assertEquals("10086", upload.get("uid").getAsString());
        assertEquals(Md5Utils.md5("EXAMPLE|10086|" + token), upload.get("sign").getAsString());
    }

    @Test
    public void emptyPushIdIsRetriedTwiceThenGivenUp() {
        ShadowBuild.setManufacturer("Xiaomi");
        logIn();
        openHome();
        for (int i = 0; i < 5; i++) {
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ShadowLog.getLogsForTag("ErrorReporter").stream().filter(log -> log.msg.startsWith("9012 ")).count());
        assertFalse(server.data().has("push_ids"));
    }

    /** Push starts as the app's start starts it, with the ROM's vendor push, whose receiver is then told the id. */
    private void startPush() {
        // The arguments come from BuildConfig; idling the looper lets the registration callback
        // store the vendor id.
        QmPushInstance.getInstance(app).init(BuildConfig.miAppId, BuildConfig.miAppKey, BuildConfig.miPushAppId,
                BuildConfig.miPushAppKey, BuildConfig.analyticsKeyM, BuildConfig.signatureKeyN);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void miuiRegIdArrivingAfterTheFirstTryIsUploadedOnRetry() {
        ShadowBuild.setManufacturer("Xiaomi");
        logIn();
        openHome();
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        startPush();
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        JsonObject upload = kept("push_ids").get(0).getAsJsonObject();
        assertFalse(QmPushInstance.Constants.MIUIREGID.isEmpty());
        assertEquals(QmPushInstance.Constants.MIUIREGID, upload.get("miuiRegId").getAsString());
        assertEquals("", upload.get("regId").getAsString());
    }

    @Test
    public void meizuPushIdIsUploaded() {
        // Build.DISPLAY and push are set before the home opens, so the first try already has the
        // id and signs with it in place of the device token.
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "Flyme 8.1.0.0A");
        startPush();
        logIn();
        openHome();
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        JsonObject upload = kept("push_ids").get(0).getAsJsonObject();
        assertTrue(upload.get("meizuPushId").getAsString().startsWith("MZ"));
        assertEquals(Md5Utils.md5("EXAMPLE|10086|" + upload.get("meizuPushId").getAsString()), upload.get("sign").getAsString());
    }

    @Test
    public void newDeviceIsCheckedUntilTheServerKnowsIt() {
        PreferenceHelper.getInstance("Constant").put("is_remind_noble", true);
        ActivityController<HomepageActivity> home = openHome();
        kept("devices");
        TestSupport.waitFor("the reset reminders", () -> !PreferenceHelper.getInstance("Constant").getBoolean("is_remind_noble", true));
        assertTrue(PreferenceHelper.getInstance("Constant").getBoolean("is_new_device", false));
        home.pause().stop().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        TestSupport.waitFor("the known device", () -> !PreferenceHelper.getInstance("Constant").getBoolean("is_new_device", true));
    }

    @Test
    public void pushTypeIsStored() {
        logIn();
        openHome();
        // A signed-in start stores 2 as share_instance_type; the wait treats the default 0 as not
        // yet stored.
        TestSupport.waitFor("the push type", () -> PreferenceHelper.getDefault().getInt("share_instance_type", 0) == 2);
    }

    @Test
    public void getuiClientIdIsReportedOncePerAppKey() {
        logIn();
        ActivityController<HomepageActivity> home = openHome();
        assertEquals(PushManager.getInstance().getClientid(app), kept("client_ids").get(0).getAsJsonObject().get("cid").getAsString());
        TestSupport.waitFor("the mark", () -> PreferenceHelper.getDefault().contains("reported_clientid" + AppInfoUtils.getAppKey()));
        home.pause().stop().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(1, server.data().getAsJsonArray("client_ids").size());
    }

    @Test
    public void pushSwitchFlagAndNimNotificationsFollowForegroundAndBackground() {
        server.data().getAsJsonObject("push_switch").addProperty("flag", 0);
        logIn();
        openHome();
        assertTrue(NIMClient.getService(MixPushService.class).isEnable());
        TestSupport.waitFor("the switch", () -> !BaseApplication.pushSwitchOn);
        BaseApplication.getTopEventBus().post("event_setBackground");
        assertFalse(NIMClient.isNotificationOn());
        assertFalse(NIMClient.getService(MixPushService.class).isEnable());
        BaseApplication.pushSwitchOn = true;
        BaseApplication.getTopEventBus().post("event_setBackground");
        assertTrue(NIMClient.isNotificationOn());
        BaseApplication.getTopEventBus().post("event_setForeground");
        assertFalse(NIMClient.isNotificationOn());
    }

    @Test
    public void aSwitchAnswerThatComesAfterTheHomeIsGoneIsDropped() {
        server.data().getAsJsonObject("push_switch").addProperty("flag", 0);
        server.setLatency(5000);
        logIn();
        Robolectric.buildActivity(HomepageActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(HOME))).setup().pause().stop().destroy();
        server.setLatency(0);
        TestSupport.endBackgroundWork();
        assertTrue("the switch call ended with the home", BaseApplication.pushSwitchOn);
    }

    @Test
    public void grantedLocationPostsNearbyLocationAfterTwoSeconds() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        NearbyListener listener = new NearbyListener();
        EventBus.getDefault().register(listener);
        openHome();
        assertEquals(0, listener.posted);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(1, listener.posted);
    }

    @Test
    public void deniedStorageWithRationaleIsExplained() {
        ActivityController<HomepageActivity> home = openHome();
        // The rationale flag is set after start; the storage check runs within the next two
        // seconds and shows the denial toast.
        shadowOf(home.get().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.write_extend_permission_denied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverPushedDialogShowsUntilAButtonIsTapped() {
        server.data().getAsJsonObject("app_update").addProperty("version", AppInfoUtils.getVersionName());
        ActivityController<HomepageActivity> home = openHome();
        DialogNotify notify = new DialogNotify();
        notify.config = new DialogConfig();
        notify.config.title = "系统通知";
        notify.config.content = "你的直播间已通过审核";
        DialogButtonModel ok = new DialogButtonModel();
        ok.button = "知道了";
        notify.buttons = Arrays.asList(ok);
        SocketEventBus.getInstance().post(notify, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("系统通知", ((TextView) dialog.findViewById(R.id.titleText)).getText().toString());
        assertEquals("你的直播间已通过审核", ((TextView) dialog.findViewById(R.id.contentText)).getText().toString());
        withText(dialog.getWindow().getDecorView(), "知道了").performClick();
        assertFalse(dialog.isShowing());
        home.pause().stop().destroy();
        SocketEventBus.getInstance().post(notify, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertFalse(BaseApplication.getTopEventBus().hasSubscriberForEvent(String.class));
    }

    @Test
    public void clawMachinePrizeIsOfferedAndCollectedOnce() {
        server.data().getAsJsonObject("app_update").addProperty("version", AppInfoUtils.getVersionName());
        logIn();
        openHome();
        AlertDialog dialog = alert();
        assertEquals("恭喜你抓到了小熊玩偶！", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the first answer, told before the second tap: the two answers come back on threads of their own
        TestSupport.waitFor("the collected prize", () -> !server.data().has("wawa_prize") && "ok".equals(ShadowToast.getTextOfLatestToast()));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor("the refusal", () -> "奖品已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(reported(9037));
    }

    @Test
    public void goingLiveAsksForAnAccountThenOpensTheChosenLive() {
        server.data().getAsJsonObject("app_update").addProperty("version", AppInfoUtils.getVersionName());
        HomepageActivity home = openHome().get();
        TestSupport.probeRoute("/login/phone/on");
        home.openLive();
        assertEquals(1, TestSupport.started().size());
        logIn();
        home.openLive();
        assertEquals(ChatTakeActivity.class.getName(), TestSupport.started().get(0).getComponent().getClassName());
        home.showLiveDialog();
        alert().getListView().performItemClick(null, 1, 1);
        assertEquals(TakeActivity.class.getName(), TestSupport.started().get(0).getComponent().getClassName());
    }

    @Test
    public void messagesTabFollowsItsConfigurationSwitch() {
        server.data().getAsJsonObject("udata").getAsJsonArray("hekafei_group").get(2).getAsJsonObject().addProperty("value", "0");
        HomepageActivity home = openHome().get();
        TestSupport.waitFor("the configuration", () -> home.findViewById(R.id.tab_message).getVisibility() == View.GONE);
        AppConfigManager.getInstance().privateLetterEnabled = true;
        EventBus.getDefault().post(new HomeRefreshEvent());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tab_message).getVisibility());
    }
}
