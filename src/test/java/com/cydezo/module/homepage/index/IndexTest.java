/*
 * Launches HomepageActivity on its index tab and checks the tab row, the pages the pager holds,
 * the top buttons and the reactions to EventBus events. openHome sets server.data() so the launch
 * is not interrupted and waits for the configured 活动 tab. The tab titles are read from the
 * TextViews under tb_home. page selects a pager position and idles the main looper so its fragment
 * view is current. setSwitch changes switches in the udata configuration before a launch, and
 * tests that relaunch destroy the previous controller first. Listener records NearbyLocation
 * objects and the page keys of SharedMessageEvents posted while it is registered.
 */
package com.cydezo.module.homepage.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cydezo.biz.core.event.BusEvent;
import com.cydezo.biz.core.event.HomeRefreshEvent;
import com.cydezo.lib.util.AppInfoUtils;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.cydezo.module.homepage.event.FriendTabSwitchEvent;
import com.cydezo.module.homepage.event.ListRefreshEvent;
import com.cydezo.module.homepage.event.SharedMessageEvent;
import com.cydezo.module.homepage.event.TabSwitchEvent;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;
import com.dravavik.live.tv.model.NearbyLocation;
import com.dravavik.live.tv.ui.activity.CommonWebViewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import la.shanggou.live.cache.UserManager;
import la.shanggou.live.models.User;

/**
 * The home's index tab, on the home activity the start opens: its tab pages, top buttons and event
 * reactions.
 */
public class IndexTest extends AppTestBase {
    private ActivityController<HomepageActivity> home;

    /**
     * Registered on the default EventBus by a test. It keeps the posted objects in arrival order:
     * NearbyLocation objects as they are, and SharedMessageEvents by their page key.
     */
    public static class Listener {
        final List<Object> posted = new ArrayList<>();

        @Subscribe
        public void onEvent(NearbyLocation location) {
            posted.add(location);
        }

        @Subscribe
        public void onEvent(SharedMessageEvent event) {
            posted.add(event.pageKey);
        }
    }

    private HomepageActivity openHome() {
        server.data().getAsJsonObject("app_update").addProperty("version", AppInfoUtils.getVersionName());
        server.data().remove("wawa_prize");
        home = Robolectric.buildActivity(HomepageActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(HOME))).setup();
        // 活动 is a configured tab, so its title means the configuration has loaded and the tab row
        // is final.
        TestSupport.waitFor("the configured tabs", () -> tabs().contains("活动"));
        return home.get();
    }

    /**
     * Sets value on every hekafei_group entry whose key_word equals name. The change affects only
     * launches made after it.
     */
    private void setSwitch(String name, String value) {
        for (JsonElement entry : server.data().getAsJsonObject("udata").getAsJsonArray("hekafei_group")) {
            if (name.equals(entry.getAsJsonObject().get("key_word").getAsString())) {
                entry.getAsJsonObject().addProperty("value", value);
            }
        }
    }

    private ViewPager pager() {
        return home.get().findViewById(R.id.vp_home);
    }

    /** The titles of the index's tab row. */
    private List<TextView> titleViews() {
        List<TextView> titles = new ArrayList<>();
        // Every TextView under tb_home is collected in depth-first order, so the list matches the
        // tab order only while each tab holds one TextView.
        collect(home.get().findViewById(R.id.tb_home), titles);
        return titles;
    }

    private List<String> tabs() {
        List<String> titles = new ArrayList<>();
        titleViews().forEach(title -> titles.add(title.getText().toString()));
        return titles;
    }

    private static void collect(View view, List<TextView> titles) {
        if (view instanceof TextView) {
            titles.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), titles);
        }
    }

    /** The page at position, shown. */
    private View page(int position) {
        // Selecting without smooth scrolling and then idling lets the pager attach the fragment
        // before its view is read.
        pager().setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager().getAdapter()).getItem(position).getView();
    }

    /** The room titles the page at position lists. */
    private List<String> rooms(int position) {
        RecyclerView list = page(position).findViewById(R.id.rv_live_list);
        List<String> titles = new ArrayList<>();
        // Only the rows laid out as children are read, and rows without tv_tip are skipped. A
        // count of 3 therefore needs all three room rows on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_tip);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private TextView emptyText(int position) {
        return page(position).findViewById(R.id.tv_live_empty);
    }

    @After
    public void closeHome() {
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void indexTabShowsTheRecommendedRoomsUnderItsTabs() {
        HomepageActivity activity = openHome();
        assertTrue(activity.findViewById(R.id.tab_index).isSelected());
        assertEquals(List.of("推荐", "关注", "活动", "游戏"), tabs());
        TestSupport.waitFor("the rooms", () -> rooms(0).size() == 3);
        assertEquals(List.of("王者荣耀 巅峰赛冲分", "王者上分", "户外看海"), rooms(0));
    }

    @Test
    public void followPageListsTheFollowedAnchorsRoomsOrTheServersRefusal() {
        openHome();
        // Without a login, the follow page is expected to show the server's refusal text. After
        // signing in as 10086 it lists the followed room, and an empty follows entry gives 暂无直播.
        TestSupport.waitFor("the refusal", () -> "登录后查看关注的直播".equals(emptyText(1).getText().toString()));
        home.pause().stop().destroy();
        UserManager.setToken("token-10086");
        UserManager.setUser(new User(10086, "小示例"));
        openHome();
        TestSupport.waitFor("the followed room", () -> rooms(1).equals(List.of("王者上分")));
        server.data().getAsJsonObject("follows").add("10086", new JsonArray());
        home.pause().stop().destroy();
        openHome();
        TestSupport.waitFor("the empty list", () -> "暂无直播".equals(emptyText(1).getText().toString()));
    }

    @Test
    public void configuredTabLoadsItsPageOnceAfterEachConfiguration() {
        openHome();
        // The 活动 page at position 2 is a WebView loading the configured H5 path under the server's
        // base URL.
        WebView web = (WebView) page(2);
        assertEquals(server.baseUrl() + "static/h5/activity.html", shadowOf(web).getLastLoadedUrl());
        // A HomeRefreshEvent is expected to leave the same four tabs, without duplicating the
        // configured one.
        EventBus.getDefault().post(new HomeRefreshEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("推荐", "关注", "活动", "游戏"), tabs());
    }

    @Test
    public void nearbyTabFollowsItsSwitchAndHearsOfTheLocation() {
        openHome();
        assertFalse(tabs().contains("附近人"));
        home.pause().stop().destroy();
        // The nearby_people switch, set before relaunching, adds 附近人 as position 1.
        setSwitch("nearby_people", "1");
        openHome();
        TestSupport.waitFor("the nearby tab", () -> tabs().equals(List.of("推荐", "附近人", "关注", "活动", "游戏")));
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        // Showing position 1 is expected to post a NearbyLocation to the registered listener.
        page(1);
        assertTrue(listener.posted.get(0) instanceof NearbyLocation);
    }

    @Test
    public void selectedTabIsTrackedAndAnnounced() {
        openHome();
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        titleViews().get(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
        // position 1 also tells the nearby page, which is there even while its tab is off, of the location
        assertTrue(listener.posted.remove(0) instanceof NearbyLocation);
        // After the location, selecting position 1 is expected to post a SharedMessageEvent with
        // page key index_1003_ and report a spaview for 关注.
        assertEquals(List.of("index_1003_"), listener.posted);
        TestSupport.event(server, "a", "spaview", "url", "Android::live.example#lvl1=关注&lvl2=");
    }

    @Test
    public void topButtonsOpenSearchHistoryAndRank() {
        UserManager.setToken("token-10086");
        HomepageActivity activity = openHome();
        TestSupport.probeRoute("/search/all");
        TestSupport.probeRoute("/viewhistory/history");
        TestSupport.probeRoute("/h5/common/webview");
        activity.findViewById(R.id.iv_search).performClick();
        activity.findViewById(R.id.iv_history).performClick();
        activity.findViewById(R.id.iv_rank).performClick();
        List<Intent> pages = TestSupport.started();
        assertEquals(3, pages.size());
        // The search page is expected to be told it came from source type 3.
        assertEquals(3, pages.get(0).getIntExtra("UserPageActivity:searchfromType", 0));
        Intent rank = pages.get(2);
        // The rank web address is expected to carry the user's token as the sid parameter.
        Uri web = Uri.parse(rank.getStringExtra("web"));
        assertEquals("/static/v2/m/boot/monthly-rank/index.html", web.getPath());
        assertEquals("token-10086", web.getQueryParameter("sid"));
        // Launching CommonWebViewActivity with the rank intent is expected to hide its title bar,
        // matching the rank_h5_top_type and top bar type 1 extras.
        View rankBar = Robolectric.buildActivity(CommonWebViewActivity.class, rank).setup().get().findViewById(com.dravavik.live.tv.R.id.tv_title);
        assertEquals(View.GONE, rankBar.getVisibility());
        assertTrue(rank.getBooleanExtra("rank_h5_top_type", false));
        assertEquals(1, rank.getIntExtra("adsweb_top_bar_type", 0));
        assertFalse(rank.getBooleanExtra("shareable", true));
        TestSupport.event(server, "verify", "13000_012", "carrier", "search_button");
    }

    @Test
    public void bottomBarAndTabSwitchEventsMoveThePager() {
        setSwitch("make_friends", "1");
        openHome();
        // BusEvent(true) pads the pager bottom by 56 dp and BusEvent(false) removes the padding.
        EventBus.getDefault().post(new BusEvent(true));
        assertEquals(DensityUtil.dp2px(56), pager().getPaddingBottom());
        EventBus.getDefault().post(new BusEvent(false));
        assertEquals(0, pager().getPaddingBottom());
        // TabSwitchEvent is expected to select pager position 2, and FriendTabSwitchEvent the
        // position of 约呗, a tab present only with make_friends on.
        EventBus.getDefault().post(new TabSwitchEvent());
        assertEquals(2, pager().getCurrentItem());
        pager().setCurrentItem(0);
        EventBus.getDefault().post(new FriendTabSwitchEvent());
        assertEquals(tabs().indexOf("约呗"), pager().getCurrentItem());
    }

    @Test
    public void listRefreshCompletesOnlyWithRecommendAndFollowAlone() {
        openHome();
        ListRefreshEvent event = new ListRefreshEvent();
        EventBus.getDefault().post(event);
        // With the configured tabs present, the refresh event is expected to stay incomplete. Only
        // when the pager holds just the recommend and follow pages is it completed.
        assertFalse(event.isCompleted());
        home.pause().stop().destroy();
        server.data().getAsJsonObject("udata").remove("app_homepage_tab");
        // The launch is inlined here because openHome would wait for 活动, which this configuration
        // no longer has.
        home = Robolectric.buildActivity(HomepageActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(HOME))).setup();
        TestSupport.waitFor("the configuration without tabs", () -> tabs().size() == 2);
        EventBus.getDefault().post(event);
        assertTrue(event.isCompleted());
    }

    @Test
    public void configurationAskingForLoginOpensIt() {
        TestSupport.probeRoute("/login/phone/on");
        // With open_login on, launching home is expected to start the probed login route on its
        // own.
        setSwitch("open_login", "1");
        openHome();
        TestSupport.waitFor("the login", () -> !TestSupport.started().isEmpty());
    }
}
