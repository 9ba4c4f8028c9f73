/*
 * Drives the fourth page of the home pager, a RecyclerView whose rows come from the JSON in
 * server.data(). The tests read view types 1 banner, 2 categories, 3 feed, 4 anchors, 5 ad and 6
 * end. Each test opens the list through openGameList, which launches HomepageActivity into the
 * shared home controller that the @After teardown destroys. Taps go through row, tap and
 * clickBanner, which scroll and idle the main looper so holders are bound. The single started
 * intent is read back with onlyStarted, and reported events are checked by mdid and evtname. Some
 * tests edit server.data() before launch or mid-test to steer what the list loads.
 */
package com.cydezo.module.homepage.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cydezo.biz.strategy.config.AppConfigManager;
import com.cydezo.biz.strategy.route.IntentKeys;
import com.cydezo.biz_webview.event.WebViewMessageEvent;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.cydezo.module.homepage.category.CategoryActivity;
import com.cydezo.module.homepage.category.CategoryActivityLauncher;
import com.cydezo.module.homepage.config.HomePageConstants;
import com.cydezo.module.homepage.event.SharedMessageEvent;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.lib.util.AppInfoUtils;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;
import com.google.gson.JsonArray;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The game list, the index's "游戏" tab in the home the start opens: its rows from the server
 * stand-in, the taps on them and its analytics.
 */
public class GameListTest extends AppTestBase {
    /**
     * Held so closeHome can pause, stop and destroy whichever activity the test launched last.
     */
    private ActivityController<HomepageActivity> home;

    @After
    public void closeHome() {
        // Stays null if a test fails before launching, and teardown is then skipped.
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    /** The game tab shown, its rows loaded; returns the list. */
    private RecyclerView openGameList() {
        // These two server edits come before the launch. failedListOffersAReloadThatLoadsIt
        // repeats them inline because it must launch with game_list removed and cannot wait for a
        // loaded list.
        server.data().getAsJsonObject("app_update").addProperty("version", AppInfoUtils.getVersionName());
        server.data().remove("wawa_prize");
        home = Robolectric.buildActivity(HomepageActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(HOME))).setup();
        ViewPager pager = home.get().findViewById(R.id.vp_home);
        // The game tab is the fourth pager page, so the pager must report four pages before index
        // 3 can be selected without smooth scrolling.
        TestSupport.waitFor("the game tab", () -> pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.list);
        // Waiting for type 4, the anchor row, rather than just an adapter means the rows from the
        // server have been bound, not merely an empty adapter set.
        TestSupport.waitFor("the game list", () -> list.getAdapter() != null && types(list).contains(4));
        return list;
    }

    /**
     * Lists the adapter's view types in position order. The full list the tests expect is [1, 2,
     * 3, 4, 3, 6], or [1, 2, 3, 4, 5, 3, 6] once the ad arrives.
     */
    private static List<Integer> types(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types;
    }

    /** The row of the given type (the first, or the second feed with second), scrolled into view. */
    private static View row(RecyclerView list, int type, boolean second) {
        // With second, the search restarts just past the first match and adds the offset back. For
        // [1, 2, 3, 4, 3, 6] and type 3, the first index is 2, the sublist [4, 3, 6] gives 1, and
        // 1 + 2 + 1 = 4.
        int position = types(list).indexOf(type);
        if (second) {
            position = types(list).subList(position + 1, types(list).size()).indexOf(type) + position + 1;
        }
        // Scrolling and idling lets the RecyclerView lay out and bind the row, because
        // findViewHolderForAdapterPosition returns null for a position with no attached holder.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's tap on the position-th row of a grid, as its item-click adapter hears it. */
    private static void tap(RecyclerView grid, int position) {
        View child = grid.findViewHolderForAdapterPosition(position).itemView;
        // The touch lands at the child's centre in the grid's coordinates, e.g. left 0 and width
        // 100 give x = 50.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same point, 50 ms apart, so the grid's item-click handling sees a
        // short tap with no movement.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickBanner(Banner banner, int index) {
        // Banner item index is shown at page index + 1. The same offset is used for the selected
        // page and for the clicked holder, so item 0 is page 1.
        banner.setCurrentItem(index + 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The first child of the ViewPager2 is the RecyclerView that holds its pages.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(index + 1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails unless exactly one intent was started. Tests call it several times in a row, each
     * expecting only the newest start.
     */
    private static Intent onlyStarted() {
        List<Intent> started = TestSupport.started();
        assertEquals(1, started.size());
        return started.get(0);
    }

    /**
     * Counts reported events whose mdid and evtname both match, so duplicate reports show up as
     * counts above 1.
     */
    private long count(String id, String name) {
        return server.events().stream().filter(e -> id.equals(e.get("mdid")) && name.equals(e.get("evtname"))).count();
    }

    @Test
    public void gameTabListsBannersCategoriesFeedsAnchorsAndTheEnd() {
        RecyclerView list = openGameList();
        // Without the ad enabled, the list holds the banner, categories, two feeds around the
        // anchor row, and the end row.
        assertEquals(List.of(1, 2, 3, 4, 3, 6), types(list));
        View feed = row(list, 3, false);
        assertEquals("王者荣耀", ((TextView) feed.findViewById(R.id.txt_title_left)).getText().toString());
        assertEquals("巅峰赛直播中", ((TextView) feed.findViewById(R.id.txt_title_right)).getText().toString());
        RecyclerView rooms = feed.findViewById(R.id.list);
        View room = rooms.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("兔兔主播", ((TextView) room.findViewById(R.id.tv_anchor)).getText().toString());
        assertEquals("12.3万", ((TextView) room.findViewById(R.id.tv_popularity)).getText().toString());
        // The anchor row shows the first anchor's title first; later tests expect it to move on to
        // 明晚九点 阿杰开播.
        assertEquals("今晚八点 小鹿开播", ((TextView) row(list, 4, false).findViewById(R.id.tv_anchor_title)).getText().toString());
    }

    @Test
    public void bannerTapsOpenTheirRoomPageOrApp() {
        RecyclerView list = openGameList();
        // The route is probed so the webview page for banner 1 can start.
        TestSupport.probeRoute("/h5/common/webview");
        Banner banner = row(list, 1, false).findViewById(R.id.banner);
        // The four banners lead to different targets: a live room for anchor 10001, a web page, an
        // app link, and nothing at all. The click on the fourth is still expected to report mdid
        // 1888 with imgid g4.
        clickBanner(banner, 0);
        Intent room = onlyStarted();
        assertEquals(GameLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(10001, room.getIntExtra(IntentKeys.GameLiveRoomKeys.ANCHOR_UID, 0));
        clickBanner(banner, 1);
        assertEquals("https://m.example.com/activity/match.html", onlyStarted().getStringExtra("web"));
        clickBanner(banner, 2);
        assertEquals(Uri.parse("tujitv://mobile.app/game/download"), onlyStarted().getData());
        clickBanner(banner, 3);
        assertTrue(TestSupport.started().isEmpty());
        TestSupport.event(server, "mdid", "1888", "evtname", "新赛季", "imgid", "g4");
    }

    @Test
    public void categoryTapsOpenTheCategoryOrAllCategories() {
        RecyclerView list = openGameList();
        TestSupport.probeRoute("/homepage/recreation/concrete");
        // The categories row holds its own grid. Position 0 opens a category page with title,
        // slug, type and cateId extras, while position 2 opens CategoryActivity for all
        // categories.
        RecyclerView grid = row(list, 2, false).findViewById(R.id.list);
        tap(grid, 0);
        Intent category = onlyStarted();
        assertEquals("王者荣耀", category.getStringExtra("title"));
        assertEquals("wzry", category.getStringExtra("slug"));
        assertEquals("2", category.getStringExtra("type"));
        assertEquals("1", category.getStringExtra("cateId"));
        tap(grid, 2);
        Intent all = onlyStarted();
        assertEquals(CategoryActivity.class.getName(), all.getComponent().getClassName());
        // The all-categories page is expected to be told it was not opened from home and that its
        // parent tab is the game tab.
        assertFalse(all.getBooleanExtra(CategoryActivityLauncher.EXTRA_IS_HOME, true));
        assertEquals(HomePageConstants.GAME_TAB, all.getStringExtra(CategoryActivityLauncher.EXTRA_PARENT_TAB));
        TestSupport.event(server, "mdid", "1890", "evtname", "王者荣耀");
        TestSupport.event(server, "mdid", "1892");
    }

    @Test
    public void feedRoomTextLinksAndMoreOpenTheirPages() {
        RecyclerView list = openGameList();
        TestSupport.probeRoute("/h5/common/webview");
        TestSupport.probeRoute("/homepage/recreation/concrete");
        View feed = row(list, 3, false);
        // Room 1 of the first feed opens anchor 20002's room, carrying the same number as room
        // number and category 1. The right-hand title opens anchor 10001, and more opens category
        // 1's page.
        tap(feed.findViewById(R.id.list), 1);
        Intent room = onlyStarted();
        assertEquals(20002, room.getIntExtra(IntentKeys.GameLiveRoomKeys.ANCHOR_UID, 0));
        assertEquals("20002", room.getStringExtra(IntentKeys.GameLiveRoomKeys.NO));
        assertEquals(1, room.getIntExtra(IntentKeys.GameLiveRoomKeys.ROOM_CATEGORY_ID, 0));
        feed.findViewById(R.id.txt_title_right).performClick();
        assertEquals(10001, onlyStarted().getIntExtra(IntentKeys.GameLiveRoomKeys.ANCHOR_UID, 0));
        feed.findViewById(R.id.btn_more).performClick();
        Intent more = onlyStarted();
        assertEquals("王者荣耀", more.getStringExtra("title"));
        assertEquals("1", more.getStringExtra("cateId"));
        // The second feed's right-hand title is a text link that opens a web page rather than a
        // room.
        row(list, 3, true).findViewById(R.id.txt_title_right).performClick();
        assertEquals("https://m.example.com/activity/match.html", onlyStarted().getStringExtra("web"));
        TestSupport.event(server, "mdid", "2602", "evtname", "20002");
        TestSupport.event(server, "mdid", "1898", "evtname", "赛事专题");
        TestSupport.event(server, "mdid", "2604");
    }

    @Test
    public void anchorCardOpensItsPageAndReserveIsSentOnceThenRefused() {
        RecyclerView list = openGameList();
        TestSupport.probeRoute("/h5/common/webview");
        View anchors = row(list, 4, false);
        ((View) anchors.findViewById(R.id.tv_anchor_title).getParent()).performClick();
        Intent page = onlyStarted();
        assertTrue(page.getStringExtra("web").contains("msite/app/recommend/30001"));
        assertEquals("10002", page.getStringExtra("markId"));
        anchors.findViewById(R.id.btn_reserve).performClick();
        TestSupport.waitFor("the reservation", () -> "预约成功，主播开播时您将会收到提醒".equals(ShadowToast.getTextOfLatestToast()));
        // A successful reservation is expected to add the anchor id to reserved_anchors in
        // server.data().
        assertEquals("30001", server.data().getAsJsonArray("reserved_anchors").get(0).getAsString());
        // After the reservation, the anchor row is expected to show the next anchor, 明晚九点 阿杰开播.
        TestSupport.waitFor("the other anchor", () -> "明晚九点 阿杰开播".equals(
                ((TextView) row(list, 4, false).findViewById(R.id.tv_anchor_title)).getText().toString()));
        // Marking 30002 as already reserved on the server turns its tap into the refusal toast.
        server.data().getAsJsonArray("reserved_anchors").add("30002");
        row(list, 4, false).findViewById(R.id.btn_reserve).performClick();
        TestSupport.waitFor("the refusal", () -> "已经预约过该主播".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.event(server, "mdid", "1895", "evtname", "今晚八点 小鹿开播");
    }

    @Test
    public void reserveAsksForNotificationsWhenTheyAreOff() {
        RecyclerView list = openGameList();
        // With notifications disabled, reserving is expected to show an AlertDialog instead of
        // sending the reservation.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        row(list, 4, false).findViewById(R.id.btn_reserve).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button is expected to open the app's notification settings, and
        // reserved_anchors stays empty.
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, onlyStarted().getAction());
        assertEquals(0, server.data().getAsJsonArray("reserved_anchors").size());
    }

    @Test
    public void adShowsAfterItsFeedAndReportsItsMonitors() {
        // Turning sending on in AppConfigManager comes before the launch; the ad row, type 5, is
        // only waited for after that.
        AppConfigManager.getInstance().setSendEnabled(true);
        RecyclerView list = openGameList();
        TestSupport.waitFor("the ad", () -> types(list).contains(5));
        // The ad is expected right after the anchor row, ahead of the second feed.
        assertEquals(List.of(1, 2, 3, 4, 5, 3, 6), types(list));
        TestSupport.probeRoute("/h5/common/webview");
        View ad = row(list, 5, false);
        // Binding the ad row is expected to record a start monitor. The click then adds a click
        // monitor, making two entries in that order.
        TestSupport.waitFor("the start monitor", () -> server.data().has("ad_monitors"));
        ad.performClick();
        assertEquals("https://m.example.com/ad/501.html", onlyStarted().getStringExtra("web"));
        TestSupport.waitFor("the click monitor", () -> server.data().getAsJsonArray("ad_monitors").size() == 2);
        JsonArray hits = server.data().getAsJsonArray("ad_monitors");
        assertEquals("start", hits.get(0).getAsJsonObject().get("event").getAsString());
        assertEquals("click", hits.get(1).getAsJsonObject().get("event").getAsString());
        TestSupport.event(server, "mdid", "1896", "evtname", "501");
    }

    @Test
    public void emptyListShowsItsEndWithTheAnchorsAndAnAd() {
        AppConfigManager.getInstance().setSendEnabled(true);
        // An empty game_list, with the first ad material's adsIndex set to 0, is expected to leave
        // only the anchor row, the ad and the end row.
        server.data().add("game_list", new JsonArray());
        server.data().getAsJsonArray("game_ads").get(0).getAsJsonObject().getAsJsonArray("material").get(0)
                .getAsJsonObject().addProperty("adsIndex", 0);
        RecyclerView list = openGameList();
        TestSupport.waitFor("the ad", () -> types(list).contains(5));
        assertTrue(types(list).containsAll(List.of(4, 5, 6)));
        assertEquals(3, types(list).size());
    }

    @Test
    public void failedListOffersAReloadThatLoadsIt() {
        // The list is removed before launch so the first load fails, and the same rows are put
        // back before the reload tap.
        JsonArray rows = server.data().remove("game_list").getAsJsonArray();
        server.data().getAsJsonObject("app_update").addProperty("version", AppInfoUtils.getVersionName());
        server.data().remove("wawa_prize");
        home = Robolectric.buildActivity(HomepageActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(HOME))).setup();
        ViewPager pager = home.get().findViewById(R.id.vp_home);
        TestSupport.waitFor("the game tab", () -> pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(3, false);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView();
        // findText is polled because the reload text appears only after the failed request
        // completes.
        TestSupport.waitFor("the reload", () -> findText(page, "网络不给力，点击重试") != null);
        TextView reload = findText(page, "网络不给力，点击重试");
        server.data().add("game_list", rows);
        reload.performClick();
        RecyclerView list = page.findViewById(R.id.list);
        TestSupport.waitFor("the game list", () -> list.getAdapter() != null && types(list).contains(3));
        // Once the list loads, the reload text is expected to be hidden.
        assertFalse(reload.isShown());
    }

    @Test
    public void markedWebMessagesAndExpiredPageKeysRefreshTheList() {
        RecyclerView list = openGameList();
        // The server's first row, the banners, is removed before each refresh, so the first view
        // type tells whether the list was reloaded.
        server.data().getAsJsonArray("game_list").remove(0);
        // A SharedMessageEvent for key game_1001_ is not expected to reload the list here, and
        // settle gives it half a second to prove that.
        EventBus.getDefault().post(new SharedMessageEvent("game_1001_"));
        settle();
        assertEquals(1, (int) types(list).get(0));
        // A WebViewMessageEvent with 10002 is expected to reload the list, so the first row
        // becomes the categories.
        EventBus.getDefault().post(new WebViewMessageEvent("10002"));
        TestSupport.waitFor("the list without banners", () -> types(list).get(0) == 2);
        server.data().getAsJsonArray("game_list").remove(0);
        // Storing 0 for game_1001_ under timeout_refresh makes the same SharedMessageEvent reload
        // the list, dropping the categories too.
        PreferenceHelper.getInstance("timeout_refresh").putLong("game_1001_", 0);
        EventBus.getDefault().post(new SharedMessageEvent("game_1001_"));
        TestSupport.waitFor("the list without categories", () -> types(list).get(0) == 3);
    }

    @Test
    public void exposuresAreReportedOncePerItem() {
        RecyclerView list = openGameList();
        // Scrolling the first feed into view is expected to report the room exposure, the category
        // ids 1,2 and the feed title.
        row(list, 3, false);
        TestSupport.event(server, "mdid", "2603", "evtname", "10001");
        TestSupport.event(server, "mdid", "1891", "evtname", "1,2");
        TestSupport.event(server, "mdid", "1899", "evtname", "巅峰赛直播中");
        row(list, 4, false);
        // After five seconds on the anchor row, the reported anchor title is the second anchor's,
        // 明晚九点 阿杰开播.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestSupport.event(server, "mdid", "1894", "evtname", "明晚九点 阿杰开播");
        TestSupport.event(server, "mdid", "1889", "evtname", "巅峰赛直播");
        // After a reload and a second scroll to the feed, the room and feed exposures still count
        // exactly once.
        EventBus.getDefault().post(new WebViewMessageEvent("10002"));
        TestSupport.waitFor("the reload", () -> types(list).contains(4));
        row(list, 3, false);
        settle();
        assertEquals(1, count("2603", "10001"));
        assertEquals(1, count("1899", "巅峰赛直播中"));
    }

    /** Half a second of the app's work (network, main thread). */
    private static void settle() {
        // waitFor polls until the wall clock passes the mark, letting the app's pending work run
        // meanwhile.
        long until = System.currentTimeMillis() + 500;
        TestSupport.waitFor("half a second", () -> System.currentTimeMillis() > until);
    }

    /**
     * Searches depth-first for a TextView whose text equals text and returns the first found, or
     * null.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
