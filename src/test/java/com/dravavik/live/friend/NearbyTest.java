/*
 * Hosts the nearby fragment inside a freshly set-up home activity, reaching it through its ARouter
 * route or building it directly. Tests drive it through location permission, a fixed device
 * location, edits to the server data and EventBus events. Rows are bound by hand through the
 * adapter using each position's view type, so the end row, a bare TextView, reads as a name too.
 * stateMessage relies on the layout's shape, reading child 1 of fl_content and then that child's
 * child 1. closeHome destroys the activity and clears the device location after every test, so no
 * location carries over into the next one.
 */
package com.dravavik.live.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.cydezo.biz.strategy.config.AppConfigManager;
import com.cydezo.biz.strategy.en.UserFromTypeEnum;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.cydezo.module.nim.NimP2PMessageActivity;
import com.dravavik.live.friend.model.event.GenderEvent;
import com.dravavik.live.friend.ui.fragment.FriendHomeNearbyFragment;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;
import com.dravavik.live.tv.model.NearbyLocation;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import la.shanggou.live.cache.UserManager;
import la.shanggou.live.models.User;

/**
 * The nearby page, reached by its route "/friend/nearbyfragment" in the home activity the start
 * opens: location, the people list from the server, paging, the gender filter and chat.
 */
public class NearbyTest extends AppTestBase {
    /**
     * Compared with the first six of the seven rows the women filter lists.
     */
    private static final List<String> WOMEN = Arrays.asList("小雨", "晓晓", "安安", "糖糖", "朵朵", "萌萌");
    /**
     * Reassigned by each host() call and torn down in closeHome.
     */
    private ActivityController<HomepageActivity> home;

    /** The home activity with the page in it, its device in Beijing with location permission or not. */
    private Fragment openNearby(boolean locationGranted) {
        if (locationGranted) {
            // Granted before the fragment is created, so its first permission check already
            // passes.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // The same lon/lat pair as the neighbour added in refreshReloadsTheFirstPage, so that
        // person sits at distance zero and sorts first.
        AMapLocationClient.setDeviceLocation(new AMapLocation(116.40, 39.90, "中国", "北京市", "北京市", "东城区"));
        return host((Fragment) ARouter.getInstance().build("/friend/nearbyfragment").navigation());
    }

    private Fragment host(Fragment page) {
        // Each call builds a new home activity and overwrites the field, so only the last one is
        // torn down.
        home = Robolectric.buildActivity(HomepageActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(HOME))).setup();
        // commitNow attaches the fragment over the content area synchronously, before the looper
        // is idled.
        home.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @After
    public void closeHome() {
        if (home != null && !home.get().isDestroyed()) {
            home.pause().stop().destroy();
        }
        // Cleared so that tests which set no location, such as noLocationFixShowsThePanel, start
        // without a fix.
        AMapLocationClient.setDeviceLocation(null);
    }

    private static <T extends View> T view(Fragment page, int id) {
        return page.requireView().findViewById(id);
    }

    private static RecyclerView list(Fragment page) {
        return view(page, R.id.recycler_view);
    }

    /** The row the list shows at position. */
    @SuppressWarnings("unchecked")
    private static View row(Fragment page, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list(page).getAdapter();
        // Uses the view type at the position, so the end row gets its own holder kind.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list(page), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The rows' text, in order. */
    private static List<String> names(Fragment page) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list(page).getAdapter().getItemCount(); i++) {
            View row = row(page, i);
            // A row that is itself a TextView, such as the end row, is read directly; other rows
            // are read from tv_nickname.
            names.add(((TextView) (row instanceof TextView ? row : row.findViewById(R.id.tv_nickname))).getText().toString());
        }
        return names;
    }

    private static void waitForRows(Fragment page, int count) {
        // Polls the adapter count, which includes the end row once it is added.
        TestSupport.waitFor(count + " rows", () -> list(page).getAdapter().getItemCount() == count);
    }

    private static void chatWith(Fragment page, String name) {
        // Finds the row by its name, so the tests do not depend on the row's position.
        row(page, names(page).indexOf(name)).findViewById(R.id.btn_chat).performClick();
    }

    /** The page's loading, reload and empty states, over its list. */
    private static TextView stateMessage(Fragment page) {
        // Child 1 of fl_content is taken as the state overlay and its child 1 as the message; null
        // while the overlay is hidden, which tests read as no error state.
        ViewGroup states = (ViewGroup) ((ViewGroup) view(page, R.id.fl_content)).getChildAt(1);
        return states.isShown() ? (TextView) states.getChildAt(1) : null;
    }

    private static boolean panelShown(Fragment page) {
        // Checks the panel's own visibility rather than isShown, so the answer does not depend on
        // its parents.
        return view(page, R.id.ll_empty_location).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listShowsThePeopleNearestFirst() {
        Fragment page = openNearby(true);
        // Ten rows is the first page size in every test with a location.
        waitForRows(page, 10);
        List<String> names = names(page);
        assertEquals("阿杰", names.get(0));
        // The farthest person is missing from the first page; load more adds that person later.
        assertFalse(names.contains("远方"));
        assertFalse(panelShown(page));
    }

    @Test
    public void loadMoreAddsTheLastPageAndTheEndRow() {
        Fragment page = openNearby(true);
        waitForRows(page, 10);
        SmartRefreshLayout refresh = view(page, R.id.refreshLayout);
        // true means the load more began.
        assertTrue(refresh.autoLoadMore());
        // One second of looper time lets the delayed work of the load more run.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // Ten rows, plus the last three people, plus one end row, gives 14; positions 11 and 12
        // are people and 13 is the end row.
        waitForRows(page, 14);
        List<String> names = names(page);
        assertEquals(Arrays.asList("萌萌", "远方", "没有更多了"), names.subList(11, 14));
        // Once the end row is listed, load more no longer starts.
        assertFalse(refresh.autoLoadMore());
        // the home's location after a load more starts again from the first page
        EventBus.getDefault().post(new NearbyLocation());
        // Back to ten rows, which shows the list was replaced rather than appended to.
        waitForRows(page, 10);
    }

    @Test
    public void refreshReloadsTheFirstPage() {
        Fragment page = openNearby(true);
        waitForRows(page, 10);
        // The new person sits at the device's own coordinates, so it sorts first.
        server.data().getAsJsonArray("people").add(new JsonParser().parse(
                "{\"uid\": 30014, \"nickname\": \"邻居\", \"gender\": 2, \"lon\": 116.40, \"lat\": 39.90}"));
        assertTrue(((SmartRefreshLayout) view(page, R.id.refreshLayout)).autoRefresh());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        TestSupport.waitFor("the new neighbour", () -> "邻居".equals(names(page).get(0)));
        // Still ten rows: the refresh replaces the first page, pushing one earlier person off it.
        assertEquals(10, list(page).getAdapter().getItemCount());
    }

    @Test
    public void withoutLocationPermissionThePanelLeadsToTheAppSettings() {
        Fragment page = openNearby(false);
        // Without the permission the panel shows and no rows load.
        assertTrue(panelShown(page));
        assertEquals(0, list(page).getAdapter().getItemCount());
        view(page, R.id.txt_open_location).performClick();
        // The panel's button opens this app's details screen in the system settings.
        Intent settings = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // TestSupport.event is handed the event's fields as key/value pairs: evid, block and
        // verify.
        TestSupport.event(server, "evid", "18000", "block", "home_nearby_page", "verify", "18000_092");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Even a canceled result from settings makes the page load, once the permission is
        // granted.
        shadowOf(home.get()).receiveResult(settings, Activity.RESULT_CANCELED, null);
        waitForRows(page, 10);
        assertFalse(panelShown(page));
    }

    @Test
    public void locationGrantedAtTheHomeReachesThePage() {
        Fragment page = openNearby(false);
        assertTrue(panelShown(page));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The grant comes with no activity result; two seconds of looper time let it reach the
        // page.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        waitForRows(page, 10);
        assertFalse(panelShown(page));
    }

    @Test
    public void noLocationFixShowsThePanel() {
        // No device location is set here, so the client has no fix and the panel shows instead of
        // rows.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Fragment page = host((Fragment) ARouter.getInstance().build("/friend/nearbyfragment").navigation());
        TestSupport.waitFor("the panel", () -> panelShown(page));
        assertEquals(0, list(page).getAdapter().getItemCount());
    }

    @Test
    public void offlineLocationFailureOffersAReload() {
        // With no active network, location fails offline and the page offers a reload rather than
        // the permission panel.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Fragment page = host((Fragment) ARouter.getInstance().build("/friend/nearbyfragment").navigation());
        TestSupport.waitFor("the reload", () -> stateMessage(page) != null);
        assertFalse(panelShown(page));
    }

    @Test
    public void listLoadFailureOffersAReload() {
        // Removing people makes the list request fail; the element is restored before the reload
        // tap.
        JsonElement people = server.data().remove("people");
        Fragment page = openNearby(true);
        TestSupport.waitFor("the reload", () -> stateMessage(page) != null);
        assertEquals("网络不给力，点击重试", stateMessage(page).getText().toString());
        server.data().add("people", people);
        // Tapping the state message retries the load.
        stateMessage(page).performClick();
        waitForRows(page, 10);
        assertNull(stateMessage(page));
    }

    @Test
    public void genderFilterListsOnlyTheChosenSex() {
        Fragment page = openNearby(true);
        waitForRows(page, 10);
        GenderEvent women = new GenderEvent();
        // Type 2 selects women, where type 1 selects men.
        women.type = 2;
        EventBus.getDefault().post(women);
        waitForRows(page, 7);
        assertEquals(WOMEN, names(page).subList(0, 6));
    }

    @Test
    public void chatNeedsALogin() {
        // Signed out, with the login route probed, so the chat's redirect shows up as a started
        // Probe activity.
        TestSupport.probeRoute("/login/phone/on");
        Fragment page = openNearby(true);
        waitForRows(page, 10);
        chatWith(page, "小雨");
        assertEquals(TestSupport.Probe.class.getName(), TestSupport.started().get(0).getComponent().getClassName());
    }

    @Test
    public void chatOpensTheNimChatWithThePerson() {
        // Token and user are set, so the chat reaches the chat activity.
        UserManager.setToken("token-10086");
        UserManager.setUser(new User(10086, "小示例"));
        Fragment page = openNearby(true);
        waitForRows(page, 10);
        chatWith(page, "小雨");
        TestSupport.waitFor("the chat", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chat = TestSupport.started().get(0);
        assertEquals(NimP2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("30002", chat.getStringExtra("account"));
        // The intent carries the isvip flag as true for this person.
        assertTrue(chat.getBooleanExtra("isvip", false));
        // Records the nearby page as where the user came from.
        assertEquals(UserFromTypeEnum.near, AppConfigManager.getInstance().userFromType);
        // Built from the intent, the chat activity shows the person's nickname as its title.
        assertEquals("小雨", Robolectric.buildActivity(NimP2PMessageActivity.class, chat).setup().get().getTitle());
    }

    @Test
    public void imBannedPersonIsNotChattedWith() {
        UserManager.setToken("token-10086");
        // The chat route is probed, so a started chat would show up; the null check below shows
        // none started.
        TestSupport.probeRoute("/nim/p2pMessageActivity");
        Fragment page = openNearby(true);
        waitForRows(page, 10);
        chatWith(page, "大伟");
        TestSupport.waitFor("the toast", () -> "该用户已被关闭私信功能！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    /** The page's second version, which nothing in the tree opens: as a caller would host it. */
    @Test
    public void secondVersionLoadsOnResumeAndFiltersByGender() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient.setDeviceLocation(new AMapLocation(116.40, 39.90, "中国", "北京市", "北京市", "东城区"));
        // Built by its companion factory instead of the route, then hosted like the first version.
        Fragment page = host(FriendHomeNearbyFragment.Companion.newInstance());
        waitForRows(page, 10);
        GenderEvent men = new GenderEvent();
        men.type = 1;
        EventBus.getDefault().post(men);
        waitForRows(page, 8);
        // The men filter lists these seven people in distance order, followed by the end row.
        assertEquals(Arrays.asList("阿杰", "大伟", "老周", "小北", "阿明", "石头", "远方", "没有更多了"), names(page));
    }
}
