/*
 * Tests the mine tab of the home activity against the fake server, whose JSON in server.data()
 * each test may edit before opening the tab. openMine starts the home with the HOME intent, waits
 * for its configuration, selects the mine tab and keeps the MineFragment's view in mine. The
 * helpers read texts, wait for the profile card or the action grid, and turn taps into Runnables.
 * opens and eachOpens run a tap and check the one screen it starts against ARouter's destination
 * for the path. Login state lives in the static UserManager, so logIn must come before openMine.
 * closeHome destroys the home after each test and clears the device location.
 */
package com.dravavik.live.tv.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.cydezo.biz.spannable.span.NoLabelSpan;
import com.cydezo.module.stream.activity.TakeActivity;
import com.cydezo.biz.strategy.StrategyConfig;
import com.cydezo.biz.strategy.config.AppConfigManager;
import com.cydezo.lib.util.AppInfoUtils;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.R;
import com.dravavik.live.tv.TestSupport;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import la.shanggou.live.cache.UserManager;
import la.shanggou.live.models.User;
import la.shanggou.live.widget.RadioPickerView;
import local.login.PhoneLoginActivity;

/**
 * The "mine" tab of the home activity the start opens: its profile card, action grid and list
 * rows, each tap's page (or the login in its place), logged in and logged out.
 */
public class MineTest extends AppTestBase {
    /**
     * Null until openMine runs; a test that opens the tab twice replaces it, and closeHome only
     * tears down the latest one.
     */
    private ActivityController<HomepageActivity> controller;
    /**
     * Root view of the MineFragment from the latest openMine; every helper except entry reads it
     * at the moment it runs.
     */
    private View mine;

    /** The home, its configuration in, with the mine tab shown. */
    private void openMine() {
        // Server edits happen before the home is built, so its first requests already get the
        // edited data.
        server.data().getAsJsonObject("app_update").addProperty("version", AppInfoUtils.getVersionName());
        server.data().remove("wawa_prize");
        controller = Robolectric.buildActivity(HomepageActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(HOME))).setup();
        // Derives the expected VIP flag from the server's "vip" switch ("1" means on). Waiting
        // until AppConfigManager reports the same value is how the test knows the configuration
        // has been applied.
        boolean vip = "1".equals(configSwitch("vip").get("value").getAsString());
        TestSupport.waitFor("the configuration", () -> AppConfigManager.getInstance().vipEnabled == vip);
        controller.get().findViewById(com.cydezo.module.homepage.R.id.tab_mine).performClick();
        // findFirst().get() throws if the tab added no MineFragment, and requireView throws if
        // that fragment has no view yet.
        mine = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof MineFragment).findFirst().get().requireView();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The server's configuration switch of this name. */
    private JsonObject configSwitch(String name) {
        // Scans udata.hekafei_group for the entry whose key_word matches. The live JsonObject is
        // returned, so an addProperty on it changes what the server serves. A missing name fails
        // the test.
        for (Object group : server.data().getAsJsonObject("udata").getAsJsonArray("hekafei_group")) {
            if (name.equals(((JsonObject) group).get("key_word").getAsString())) {
                return (JsonObject) group;
            }
        }
        throw new AssertionError("no switch " + name);
    }

    private static void logIn() {
        // Sets the static session directly, user 10086, so the tab sees a logged-in user without
        // any login screen.
        UserManager.setToken("token-10086");
        UserManager.setUser(new User(10086, "小示例"));
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    private void waitForCard() {
        // 128 is the fans count the card shows once the server's user has loaded;
        // pullToRefreshReloadsTheUser raises it to 129.
        TestSupport.waitFor("the profile card", () -> "128".equals(text(R.id.text_my_fans)));
    }

    /** Waits for the action grid to show these entries, in this order. */
    private void assertEntries(String... names) {
        RadioPickerView picker = mine.findViewById(R.id.viewpager_mine_action);
        List<String> expected = Arrays.asList(names);
        List<String> shown = new ArrayList<>();
        // shown keeps the last reading; if waitFor gives up with an AssertionError, the
        // assertEquals below replaces it with a failure that lists the expected and the shown
        // entries.
        try {
            TestSupport.waitFor("the entries " + expected, () -> {
                shown.clear();
                for (int i = 0; i < picker.getChildCount(); i++) {
                    shown.add(((TextView) picker.getChildAt(i).findViewById(R.id.mine_action_name)).getText().toString());
                }
                return shown.equals(expected);
            });
        } catch (AssertionError e) {
            assertEquals(expected, shown);
        }
    }

    /** A tap on the grid's entry of this name, once it shows. */
    private Runnable entry(String name) {
        // The picker is captured when entry is called, not when the Runnable runs, so an entry
        // made before a second openMine still points at the old grid.
        RadioPickerView picker = mine.findViewById(R.id.viewpager_mine_action);
        return () -> {
            View[] found = new View[1];
            TestSupport.waitFor("the entry " + name, () -> {
                // Each poll moves the clock 20 ms so posted layout work runs; while adapter
                // updates are pending, the children may not match the data yet, so the poll keeps
                // waiting.
                shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
                if (picker.hasPendingAdapterUpdates()) {
                    return false;
                }
                for (int i = 0; i < picker.getChildCount(); i++) {
                    View child = picker.getChildAt(i);
                    if (name.equals(((TextView) child.findViewById(R.id.mine_action_name)).getText().toString())) {
                        // The one-element array carries the match out of the lambda, which cannot
                        // assign a local variable; the click happens only after waitFor has found
                        // the entry.
                        found[0] = child;
                        return true;
                    }
                }
                return false;
            });
            found[0].performClick();
        };
    }

    private Runnable tap(int id) {
        // Unlike entry, the view is looked up each time the Runnable runs, so the tap always
        // reaches the current tab.
        return () -> mine.findViewById(id).performClick();
    }

    /** The one screen the tap opens at path: its screen, or, where the tree lacks it, nothing until the path is known. */
    private static Intent opens(String path, Runnable tap) {
        // If the first tap starts nothing, the path is probed and the tap runs a second time, so
        // any tap given here must be safe to repeat.
        tap.run();
        List<Intent> started = TestSupport.started();
        if (started.isEmpty()) {
            TestSupport.probeRoute(path);
            tap.run();
            started = TestSupport.started();
        }
        Postcard route = ARouter.getInstance().build(path);
        // completion resolves the path's destination class, which the started intent's component
        // must name exactly; the path is the failure message.
        LogisticsCenter.completion(route);
        // Exactly one start is required, so extra starts left over from earlier taps would fail
        // this check.
        assertEquals(path, 1, started.size());
        assertEquals(path, route.getDestination().getName(), started.get(0).getComponent().getClassName());
        return started.get(0);
    }

    /** The one screen each tap opens, all at path. */
    private static List<Intent> eachOpens(String path, Runnable... taps) {
        // Each tap is checked on its own, and the returned list keeps the order of the taps, so
        // tests index it by tap position.
        List<Intent> pages = new ArrayList<>();
        for (Runnable tap : taps) {
            pages.add(opens(path, tap));
        }
        return pages;
    }

    private static Uri web(Intent page) {
        return Uri.parse(page.getStringExtra("web"));
    }

    @After
    public void closeHome() {
        // Skips the teardown when a test has already destroyed the home itself, as
        // actionGridFollowsTheSwitchesAndTheBeibeiFlag does.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // Clears the location set by applyBeibeiLocatesThenOpensTheSkillList, so later tests do
        // not start with it.
        AMapLocationClient.setDeviceLocation(null);
    }

    @Test
    public void profileCardShowsTheServersUser() {
        logIn();
        openMine();
        waitForCard();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.layout_my_user_info).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.layout_my_login).getVisibility());
        assertEquals("小示例", text(R.id.text_my_username));
        assertEquals("兔几号：10086", text(R.id.text_my_displayid));
        assertEquals("520钻石", text(R.id.iv_me_recharge_number));
        assertEquals("1314金币", text(R.id.iv_me_coin_number));
        assertEquals("66星动", text(R.id.iv_me_star_move_number));
        assertEquals("12级", text(R.id.tv_me_level_no));
        assertEquals("送出2000钻石", text(R.id.text_send_niubi));
        assertEquals("个人认证：示例直播认证主播", text(R.id.tv_verify));
        assertEquals("每天晚上八点不见不散", text(R.id.text_my_description));
        assertEquals("36", text(R.id.text_my_follows));
        assertEquals("9", text(R.id.text_my_dynamic));
        assertEquals("已认证", text(R.id.tv_me_certification_stata));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.layout_me_host).getVisibility());
        // Loading the card must also update the cached UserManager user with the server's diamond
        // value.
        assertEquals(2000, UserManager.getUser().diamond);

        // noType 2 is set on the server, and the stop and start make the tab load again; the
        // display id must then carry exactly one NoLabelSpan.
        server.data().getAsJsonObject("user").addProperty("noType", 2);
        controller.pause().stop().start().resume();
        TextView displayId = mine.findViewById(R.id.text_my_displayid);
        TestSupport.waitFor("the special number's label", () -> displayId.getText() instanceof Spanned
                && ((Spanned) displayId.getText()).getSpans(0, displayId.length(), NoLabelSpan.class).length == 1);
    }

    @Test
    public void cardIsResetWhenLoggedOut() {
        logIn();
        openMine();
        waitForCard();
        // The token is cleared while the cached user stays; after the tab starts again, the card
        // must fall back to the login layout with its counters blanked.
        UserManager.setToken("");
        controller.pause().stop().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.layout_my_login).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.layout_my_user_info).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.layout_me_host).getVisibility());
        assertEquals("0", text(R.id.text_my_fans));
        assertEquals("", text(R.id.iv_me_recharge_number));
        assertEquals("", text(R.id.iv_me_star_move_number));
        assertEquals("", text(R.id.tv_me_level_no));
    }

    @Test
    public void vipIconOfTheBadgeLineOpensTheVipPage() {
        logIn();
        openMine();
        waitForCard();
        TextView badges = mine.findViewById(R.id.text_my_lever);
        Spanned line = (Spanned) badges.getText();
        // The badge line must hold exactly one clickable span, the VIP icon, which is clicked by
        // calling its onClick with the line's view.
        ClickableSpan[] vip = line.getSpans(0, line.length(), ClickableSpan.class);
        assertEquals(1, vip.length);
        Intent page = opens("/h5/common/webview", () -> vip[0].onClick(badges));
        // The query is stripped before comparing with the VIP URL, while the platform parameter is
        // checked on its own.
        assertEquals(StrategyConfig.Urls.VIP, web(page).buildUpon().clearQuery().build().toString());
        assertEquals("android", web(page).getQueryParameter("platform"));
        // The default is true, so this fails unless the intent explicitly carries shareable as
        // false.
        assertFalse(page.getBooleanExtra("shareable", true));
    }

    @Test
    public void pullToRefreshReloadsTheUser() {
        logIn();
        openMine();
        waitForCard();
        // The server's fans count changes only after the first load, so seeing 129 proves the
        // refresh made a new request.
        server.data().getAsJsonObject("user").addProperty("fans", 129);
        ((SmartRefreshLayout) mine.findViewById(R.id.refreshLayout)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        TestSupport.waitFor("the new fans count", () -> "129".equals(text(R.id.text_my_fans)));
    }

    @Test
    public void displayIdIsCopiedWithItsToast() {
        logIn();
        openMine();
        waitForCard();
        mine.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("10086", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制：10086", ShadowToast.getTextOfLatestToast());
        TestSupport.event(server, "verify", "16000_011");
    }

    @Test
    public void actionGridFollowsTheSwitchesAndTheBeibeiFlag() {
        logIn();
        openMine();
        waitForCard();
        controller.pause().resume();
        // Eight entries while everything is switched on; index 7 ("申请贝贝") shows the new marker and
        // index 6 does not.
        assertEntries("我的贵族", "VIP会员", "靓号商城", "兔几商城", "任务中心", "我的坐骑", "真爱勋章", "申请贝贝");
        RadioPickerView picker = mine.findViewById(R.id.viewpager_mine_action);
        assertEquals(View.VISIBLE, picker.getChildAt(7).findViewById(R.id.mine_action_new).getVisibility());
        assertEquals(View.GONE, picker.getChildAt(6).findViewById(R.id.mine_action_new).getVisibility());
        // Eight entries make the grid twice a child's height, while four entries make it one
        // child's height.
        assertEquals(2 * picker.getChildAt(0).getLayoutParams().height, picker.getLayoutParams().height);
        controller.pause().stop().destroy();

        // Switching off four switches removes the first four entries, and skillStatus "1", set on
        // both the server and the cached user, replaces "申请贝贝" with "我的技能".
        for (String name : new String[]{"noble", "vip", "special_nummall", "item_mall"}) {
            configSwitch(name).addProperty("value", "0");
        }
        server.data().getAsJsonObject("user").addProperty("skillStatus", "1");
        UserManager.getUser().skillStatus = "1";
        openMine();
        assertEntries("任务中心", "我的坐骑", "真爱勋章", "我的技能");
        picker = mine.findViewById(R.id.viewpager_mine_action);
        assertEquals(picker.getChildAt(0).getLayoutParams().height, picker.getLayoutParams().height);
        opens("/friend/myskill", entry("我的技能"));
    }

    @Test
    public void actionEntriesOpenTheirPages() {
        logIn();
        openMine();
        waitForCard();
        controller.pause().resume();
        assertEntries("我的贵族", "VIP会员", "靓号商城", "兔几商城", "任务中心", "我的坐骑", "真爱勋章", "申请贝贝");
        opens("/awesome/my/noble", entry("我的贵族"));
        Intent vip = opens("/h5/common/webview", entry("VIP会员"));
        assertEquals(StrategyConfig.Urls.VIP, web(vip).buildUpon().clearQuery().build().toString());
        // For these entries only the first started intent and its extras are checked, not the
        // route.
        entry("靓号商城").run();
        Intent liang = TestSupport.started().get(0);
        assertEquals("靓号商城", liang.getStringExtra("title"));
        assertTrue(liang.getBooleanExtra("show_tool_bar", false));
        // The token query parameter must equal the session token.
        assertEquals(UserManager.getToken(), web(liang).getQueryParameter("token"));
        entry("兔几商城").run();
        assertEquals(StrategyConfig.Urls.TUJI_STORE, web(TestSupport.started().get(0)).buildUpon().clearQuery().build().toString());
        entry("任务中心").run();
        Intent task = TestSupport.started().get(0);
        assertEquals("任务中心", task.getStringExtra("title"));
        assertEquals(UserManager.getToken(), web(task).getQueryParameter("token"));
        entry("我的坐骑").run();
        assertEquals("我的坐骑", TestSupport.started().get(0).getStringExtra("title"));
        opens("/awesome/my/medal", entry("真爱勋章"));
    }

    @Test
    public void actionEntriesAskForTheLoginWhenLoggedOut() {
        openMine();
        // Logged out, the first entry is labelled "兔几贵族" instead of "我的贵族".
        assertEntries("兔几贵族", "VIP会员", "靓号商城", "兔几商城", "任务中心", "我的坐骑", "真爱勋章", "申请贝贝");
        // The login route is probed once up front, since the loop below reads a for-result start
        // directly instead of going through opens.
        TestSupport.probeRoute("/login/phone/on");
        for (String name : new String[]{"兔几贵族", "VIP会员", "兔几商城", "任务中心", "我的坐骑", "真爱勋章", "申请贝贝"}) {
            entry(name).run();
            // Each of the seven entries must start the login for result with request code 1.
            assertEquals(name, 1, shadowOf(controller.get()).getNextStartedActivityForResult().requestCode);
        }
        // The result is discarded, and opens below asserts exactly one start, which relies on this
        // call.
        TestSupport.started();
        Intent liang = opens("/h5/common/webview", entry("靓号商城"));
        // "靓号商城" opens even when logged out, with an empty token parameter.
        assertEquals("", web(liang).getQueryParameter("token"));
    }

    @Test
    public void loginByPhoneSignsInTheUserOfThatPhoneAndAnswersTheCaller() {
        openMine();
        tap(R.id.iv_me_head).run();
        ShadowActivity.IntentForResult asked = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(1, asked.requestCode);
        Activity login = Robolectric.buildActivity(PhoneLoginActivity.class, asked.intent).setup().get();
        // The form is the content's first child: child 0 is the phone field and child 1 is the
        // submit button.
        ViewGroup form = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        EditText phone = (EditText) form.getChildAt(0);
        phone.setText("13900000000");
        form.getChildAt(1).performClick();
        // An unregistered number only shows the refusal toast; the screen stays open and nobody is
        // logged in.
        TestSupport.waitFor("the refusal", () -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserManager.isLogin());
        // Uses the first user the server knows, whose session must become token-20001, uid 20001
        // and nickname "小兔".
        phone.setText(server.data().getAsJsonArray("users").get(0).getAsJsonObject().get("mobile").getAsString());
        form.getChildAt(1).performClick();
        TestSupport.waitFor("the sign-in", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("token-20001", UserManager.getToken());
        assertEquals(20001, UserManager.getUid());
        assertEquals("小兔", UserManager.getNickname());
        // Back on the home, the tab starts again: the server's profile is the signed-in user's.
        User signedIn = UserManager.getUser();
        controller.pause().stop().restart().resume();
        TestSupport.waitFor("the server's profile", () -> UserManager.getUser() != signedIn);
        assertEquals("小兔", ((TextView) controller.get().findViewById(R.id.text_my_username)).getText().toString());
    }

    @Test
    public void applyBeibeiLocatesThenOpensTheSkillList() {
        logIn();
        openMine();
        entry("申请贝贝").run();
        shadowOf(Looper.getMainLooper()).idle();
        // Without the location permission, the tap only shows the denied toast.
        assertEquals(app.getString(R.string.mine_location_denied), ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        entry("申请贝贝").run();
        shadowOf(Looper.getMainLooper()).idle();
        // With the permission granted but no device location, the tap shows the failed toast
        // instead.
        assertEquals(app.getString(R.string.mine_location_failed), ShadowToast.getTextOfLatestToast());
        AMapLocationClient.setDeviceLocation(new AMapLocation(116.40, 39.90, "中国", "北京市", "北京市", "东城区"));
        TestSupport.probeRoute("/friend/skilllist");
        entry("申请贝贝").run();
        shadowOf(Looper.getMainLooper()).idle();
        Intent skills = TestSupport.started().get(0);
        assertEquals("北京市", skills.getStringExtra("city"));
        // Longitude 116.40 and latitude 39.90 must reach the skill list, checked within 0.001.
        assertEquals(116.40, skills.getDoubleExtra("lon", 0), 0.001);
        assertEquals(39.90, skills.getDoubleExtra("lat", 0), 0.001);
    }

    @Test
    public void listRowsAndCardOpenTheirPages() {
        logIn();
        openMine();
        waitForCard();
        eachOpens("/userpage/profile/edit", tap(R.id.ib_edit_userinfo), tap(R.id.image_edit_profile));
        // All four taps must open the user page for uid 10086.
        for (Intent page : eachOpens("/userpage/user/page", tap(R.id.layout_my_user_info), tap(R.id.iv_me_head),
                tap(R.id.text_my_username), tap(R.id.layout_my_dynamic))) {
            assertEquals(10086, page.getIntExtra("UserPageActivity:uid", 0));
        }
        opens("/userpage/my/fans", tap(R.id.layout_my_fans));
        opens("/userpage/my/follow", tap(R.id.layout_my_follows));
        opens("/money/my/money", tap(R.id.layout_me_recharge));
        opens("/setting/about/host/info", tap(R.id.layout_me_host));
        opens("/setting/system/setting", tap(R.id.layout_me_setting));
        // The pages list follows the tap order: 0 is coins, 1 is stars, 2 is level, 3 is contact
        // and 4 is orders.
        List<Intent> pages = eachOpens("/h5/common/webview", tap(R.id.layout_me_coin), tap(R.id.layout_me_star_move),
                tap(R.id.layout_me_level), tap(R.id.layout_me_contactus), tap(R.id.layout_me_order));
        assertEquals("金币收益", pages.get(0).getStringExtra("title"));
        assertTrue(pages.get(0).getBooleanExtra("rank_h5_top_type", false));
        assertEquals(UserManager.getToken(), web(pages.get(0)).getQueryParameter("token"));
        assertEquals("星动收益", pages.get(1).getStringExtra("title"));
        assertEquals(StrategyConfig.Urls.MY_LEVEL, pages.get(2).getStringExtra("web"));
        assertEquals(2, pages.get(2).getIntExtra("status_bar_color_type", 0));
        assertEquals("联系我们", pages.get(3).getStringExtra("title"));
        assertEquals("订单记录", pages.get(4).getStringExtra("title"));
        tap(R.id.layout_me_certification).run();
        // Certification starts for result, so it is read from the activity's for-result starts,
        // not through opens.
        Intent certification = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(StrategyConfig.Urls.getCertificationUrl(), certification.getStringExtra("web"));
    }

    @Test
    public void listRowsAskForTheLoginWhenLoggedOut() {
        openMine();
        // Logged out, these four taps route straight to the login path, while the eight below
        // start it for result with request code 1.
        eachOpens("/login/phone/on", tap(R.id.tv_my_login), tap(R.id.layout_my_login), tap(R.id.image_edit_profile), tap(R.id.layout_my_dynamic));
        for (int id : new int[]{R.id.iv_me_head, R.id.layout_my_fans, R.id.layout_my_follows, R.id.layout_me_recharge,
                R.id.layout_me_coin, R.id.layout_me_star_move, R.id.layout_me_level, R.id.layout_me_order}) {
            tap(id).run();
            assertEquals(mine.getResources().getResourceEntryName(id), 1,
                    shadowOf(controller.get()).getNextStartedActivityForResult().requestCode);
        }
        // Discarded as at the earlier call, so the following opens checks see only their own
        // start.
        TestSupport.started();
        opens("/setting/system/setting", tap(R.id.layout_me_setting));
        assertEquals("联系我们", opens("/h5/common/webview", tap(R.id.layout_me_contactus)).getStringExtra("title"));
        Intent bind = opens("/login/verify_mobile", tap(R.id.layout_me_certification));
        assertEquals(1, bind.getIntExtra("VerifyMobileActivity:KEY_TYPE", 0));
        // The default is -1, so this fails unless the intent carries mode 0 explicitly.
        assertEquals(0, bind.getIntExtra("VerifyMobileActivity:KEY_MODE", -1));
        assertEquals("绑定手机", bind.getStringExtra("VerifyMobileActivity:KEY_TITLE"));
    }

    @Test
    public void unfinishedTaskLightsTheHomesTaskRedDotUntilTheTaskCenterOpens() {
        logIn();
        openMine();
        waitForTaskRedDot();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The home must have registered a receiver for the red-dot broadcast.
        assertTrue("the home listens", shadowOf(app).getReceiversForIntent(new Intent("BROARD_TASK_RED_SHOW")).size() > 0);
        // Cleared before each later phase, so taskRedDotSent only sees broadcasts sent after this
        // point.
        shadowOf(app).clearBroadcastIntents();
        controller.pause().stop().start().resume();
        waitForTaskRedDot();
        shadowOf(app).clearBroadcastIntents();
        entry("任务中心").run();
        // After the task center has been opened, starting the tab again must send no red dot.
        // waitForCard makes sure the reload has finished before the check.
        controller.pause().stop().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        waitForCard();
        assertFalse(taskRedDotSent());
    }

    private boolean taskRedDotSent() {
        return shadowOf(app).getBroadcastIntents().stream().anyMatch(intent -> "BROARD_TASK_RED_SHOW".equals(intent.getAction()));
    }

    private void waitForTaskRedDot() {
        TestSupport.waitFor("the task red dot", this::taskRedDotSent);
    }

    @Test
    public void pageViewAndLeaveAreReportedAsTheTabShowsAndHides() {
        openMine();
        View index = controller.get().findViewById(com.cydezo.module.homepage.R.id.tab_index);
        View mineTab = controller.get().findViewById(com.cydezo.module.homepage.R.id.tab_mine);
        index.performClick();
        mineTab.performClick();
        // Switching away from the tab and back must report a view; leaving it again must report
        // the exit, then a leave carrying the url_my string.
        TestSupport.event(server, "verify", "13000_016", "evid", "13000", "action", "view");
        index.performClick();
        TestSupport.event(server, "verify", "13000_017", "action", "exit");
        TestSupport.event(server, "a", "leave", "url", app.getString(R.string.url_my));
    }

    /** The home's choice of live kinds, opened by the start-streaming button. */
    private ListView liveChoice() {
        mine.findViewById(R.id.mine_openvedio_ibtn).performClick();
        // The start-streaming button must show an AlertDialog; its list holds the live kinds.
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());
        return choice.getListView();
    }

    @Test
    public void startStreamingGoesLiveThroughTheHome() {
        openMine();
        // Item 0 while logged out must open the login; after logging in, item 1 must start
        // TakeActivity and report its event.
        eachOpens("/login/phone/on", () -> liveChoice().performItemClick(null, 0, 0));
        logIn();
        liveChoice().performItemClick(null, 1, 1);
        assertEquals(TakeActivity.class.getName(), TestSupport.started().get(0).getComponent().getClassName());
        TestSupport.event(server, "verify", "16000_028");
    }
}
