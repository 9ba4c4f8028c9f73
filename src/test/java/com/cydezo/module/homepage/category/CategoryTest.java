/*
 * Opens CategoryActivity through CategoryActivityLauncher from a probe activity, as a list page
 * would, and checks browse and edit modes against the categories in the server data. It covers
 * tabs that scroll to groups, the my-categories strip, taps that open a category page, the edit
 * grid of chosen and recommended categories with its limit of four, drag reordering, saving, back
 * navigation, reported events and the floating-window padding. The helpers send real MotionEvents
 * and idle the main looper so the screen's posted work runs; halfASecond instead waits in real
 * time for work on other threads.
 */
package com.cydezo.module.homepage.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.core.event.BusEvent;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.lib.widget.tab.FreeTabLayout;
import com.cydezo.module.homepage.R;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The all-categories screen and its editor, opened as the game list's "more" category opens it
 * (CategoryActivityLauncher, not the index's, for the game tab), and once as the index's; with the
 * server stand-in's categories.
 */
public class CategoryTest extends AppTestBase {
    /**
     * The screen the current test opened; closeScreen destroys it unless the test already did.
     */
    private ActivityController<CategoryActivity> screen;

    /** The screen closed, and its last events received before the next test's server starts afresh. */
    @After
    public void closeScreen() {
        if (screen != null && !screen.get().isDestroyed()) {
            screen.pause().stop().destroy();
        }
        halfASecond();
    }

    /** The screen as the launcher starts it from a page, its categories loaded. */
    private CategoryActivity open(boolean isHome, String tab) {
        // A probe activity is the caller so the launcher's startActivity is recorded, and the
        // screen is built from that one intent, carrying the launcher's extras.
        Activity caller = Robolectric.buildActivity(TestSupport.Probe.class).setup().get();
        CategoryActivityLauncher.start(caller, isHome, tab);
        List<Intent> started = TestSupport.started();
        assertEquals(1, started.size());
        screen = Robolectric.buildActivity(CategoryActivity.class, started.get(0)).setup().visible();
        CategoryActivity activity = screen.get();
        // Both the group list and the edit grid must have adapters before a test may read either.
        TestSupport.waitFor("the categories", () -> list(activity).getAdapter() != null
                && ((RecyclerView) activity.findViewById(R.id.list_edit)).getAdapter() != null);
        settle(activity);
        return activity;
    }

    private CategoryActivity openGame() {
        return open(false, "game");
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.list);
    }

    private static RecyclerView editGrid(Activity activity) {
        return activity.findViewById(R.id.list_edit);
    }

    private static void settle(Activity activity) {
        // Idles the main looper one second; activity is not used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The grid of the group-th group, scrolled into view. */
    private static RecyclerView group(Activity activity, int group) {
        ((LinearLayoutManager) list(activity).getLayoutManager()).scrollToPositionWithOffset(group, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Position group of the outer list holds one group; its inner grid also has the id list
        // and is found inside that item view.
        return list(activity).findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.list);
    }

    private static MotionEvent touch(long down, long at, int action, View child) {
        // The point is the centre of child in the grid's coordinates.
        return MotionEvent.obtain(down, at, action, child.getLeft() + child.getWidth() / 2f, child.getTop() + child.getHeight() / 2f, 0);
    }

    /** A finger's tap on the position-th cell of a grid. */
    private static void tap(RecyclerView grid, int position) {
        View child = grid.findViewHolderForAdapterPosition(position).itemView;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(touch(now, now, MotionEvent.ACTION_DOWN, child));
        // Lifting 50 ms after the press keeps it a tap, well short of the one-second hold drag
        // uses to pick a cell up.
        grid.dispatchTouchEvent(touch(now, now + 50, MotionEvent.ACTION_UP, child));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * A finger pressing on the from-th cell of a grid until it is picked up, then moving it a little
     * past the to-th cell and lifting.
     */
    private static void drag(RecyclerView grid, int from, int to) {
        View child = grid.findViewHolderForAdapterPosition(from).itemView;
        View target = grid.findViewHolderForAdapterPosition(to).itemView;
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        // The drop point passes the target's centre by a quarter cell in the direction of travel;
        // signum is 0 for the same column or row, adding nothing on that axis. Example: cells 100
        // px wide, target 100 px to the right: toX is the target centre plus 25.
        float toX = target.getLeft() + target.getWidth() / 2f + Math.signum(target.getLeft() - child.getLeft()) * child.getWidth() / 4f;
        float toY = target.getTop() + target.getHeight() / 2f + Math.signum(target.getTop() - child.getTop()) * child.getHeight() / 4f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Held one second so the press becomes a long press that picks the cell up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long later = SystemClock.uptimeMillis();
        // A one-pixel move starts the movement before the jump to the drop point.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, later, MotionEvent.ACTION_MOVE, x + 1, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, later + 16, MotionEvent.ACTION_MOVE, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Lifted 600 ms after the last move; the second of idle lets the drop finish and the grid
        // rebind.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, later + 600, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The names the cells of a grid show, in order. */
    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        // Reads each position through its view holder, so every cell must be laid out; an
        // off-screen position would give null and throw.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            names.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txt)).getText().toString());
        }
        return names;
    }

    /** Half a second of the app's work (network, main thread). */
    private static void halfASecond() {
        // Wall time, not looper time, because the work runs on other threads; waitFor keeps
        // checking until the 500 ms have passed.
        long until = System.currentTimeMillis() + 500;
        TestSupport.waitFor("half a second", () -> System.currentTimeMillis() > until);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void edit(Activity activity) {
        activity.findViewById(R.id.btn_edit).performClick();
        settle(activity);
    }

    private JsonArray saved(String mode) {
        // The ids the server holds as the user's choice for a mode, [1,2] for game before any
        // save.
        return server.data().getAsJsonObject("categories").getAsJsonObject(mode).getAsJsonArray("user");
    }

    private long count(String id, String name) {
        // Counts the events with this mdid and evtname, to show a report came only once.
        return server.events().stream().filter(e -> id.equals(e.get("mdid")) && name.equals(e.get("evtname"))).count();
    }

    @Test
    public void failedLoadOffersAReloadThatLoadsTheCategories() {
        // With categories removed the load fails and the retry text shows with no list adapter;
        // restoring them and clicking it loads four groups, hides the text and shows the edit
        // button.
        JsonElement categories = server.data().remove("categories");
        Activity caller = Robolectric.buildActivity(TestSupport.Probe.class).setup().get();
        CategoryActivityLauncher.start(caller, false, "game");
        screen = Robolectric.buildActivity(CategoryActivity.class, TestSupport.started().get(0)).setup().visible();
        CategoryActivity activity = screen.get();
        TestSupport.waitFor("the reload", () -> findText(activity.getWindow().getDecorView(), "网络不给力，点击重试") != null);
        assertNull(list(activity).getAdapter());
        server.data().add("categories", categories);
        TextView reload = findText(activity.getWindow().getDecorView(), "网络不给力，点击重试");
        reload.performClick();
        TestSupport.waitFor("the categories", () -> list(activity).getAdapter() != null);
        settle(activity);
        assertEquals(4, list(activity).getAdapter().getItemCount());
        assertFalse(reload.isShown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_edit).getVisibility());
    }

    /** Native graphics measure text as a device does, so no cell is taller than its layout makes it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void groupsAreListedUnderTabsThatScrollToThem() {
        // Tabs follow the groups; selecting tab 2 brings group 2 to the top, and tab 3 does too
        // although the last group is only one row.
        CategoryActivity activity = openGame();
        assertEquals("全部分类", text(activity, R.id.title));
        FreeTabLayout tabs = activity.findViewById(R.id.tab_anchor);
        List<String> tabNames = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabNames.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(List.of("热门", "手游", "端游", "单机"), tabNames);
        RecyclerView hot = group(activity, 0);
        assertEquals(List.of("王者荣耀", "和平精英", "英雄联盟", "原神", "绝地求生"), names(hot));
        // The first group's title text is not shown.
        assertFalse(((View) hot.getParent()).findViewById(R.id.txt).isShown());
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((LinearLayoutManager) list(activity).getLayoutManager()).findFirstVisibleItemPosition());
        View pc = list(activity).findViewHolderForAdapterPosition(2).itemView;
        assertEquals("端游", ((TextView) pc.findViewById(R.id.txt)).getText().toString());
        // the last group, one row, comes to the top over the blank below it
        tabs.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((LinearLayoutManager) list(activity).getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void myCategoriesStripShowsAtMostFourOutsideTheIndex() {
        // For the game mode the strip holds four children.
        CategoryActivity activity = openGame();
        ViewGroup strip = activity.findViewById(R.id.layout_my_list);
        assertEquals(4, strip.getChildCount());
    }

    @Test
    public void tapOpensTheCategoryPageWithItsExtras() {
        // The third cell of group 1 opens the category page with title, slug, type 2 and cateId 9,
        // and its tap is reported as 2155 with the name.
        CategoryActivity activity = openGame();
        TestSupport.probeRoute("/homepage/recreation/concrete");
        tap(group(activity, 1), 2);
        List<Intent> started = TestSupport.started();
        assertEquals(1, started.size());
        assertEquals("金铲铲之战", started.get(0).getStringExtra("title"));
        assertEquals("jcc", started.get(0).getStringExtra("slug"));
        assertEquals("2", started.get(0).getStringExtra("type"));
        assertEquals("9", started.get(0).getStringExtra("cateId"));
        TestSupport.event(server, "mdid", "2155", "evtname", "金铲铲之战");
    }

    @Test
    public void eachShownCategoryIsReportedOnce() {
        // Showing group 3 reports its categories as 2522; going back to group 0, into edit mode
        // and out again must not report 王者荣耀 or 原神 a second time.
        CategoryActivity activity = openGame();
        group(activity, 3);
        TestSupport.event(server, "mdid", "2522", "evtname", "单机热游");
        TestSupport.event(server, "mdid", "2522", "evtname", "金铲铲之战");
        group(activity, 0);
        activity.findViewById(R.id.btn_edit).performClick();
        activity.onBackPressed();
        settle(activity);
        halfASecond();
        assertEquals(1, count("2522", "王者荣耀"));
        assertEquals(1, count("2522", "原神"));
    }

    @Test
    public void editModeShowsTheChosenAndRecommendedCategories() {
        // Edit mode renames the title, shows the done button and the editor at the head content's
        // height, and counts 2 of 4. The grid lists the chosen, a 待添加 cell, then recommendations,
        // and chosen cells in the full list show the edit status icon.
        CategoryActivity activity = openGame();
        edit(activity);
        assertEquals("定制个人分类", text(activity, R.id.title));
        assertTrue(activity.findViewById(R.id.btn_done).isShown());
        View editor = activity.findViewById(R.id.layout_editor);
        assertTrue(editor.isShown());
        assertEquals(editor.getHeight(), activity.findViewById(R.id.layout_head_content).getHeight());
        assertEquals("已添加的分类（2/4）", text(activity, R.id.txt_edit_title));
        assertTrue(activity.findViewById(R.id.txt_tip).isShown());
        assertEquals(List.of("王者荣耀", "和平精英", "待添加", "英雄联盟", "原神"), names(editGrid(activity)));
        View chosen = group(activity, 0).findViewHolderForAdapterPosition(0).itemView;
        assertTrue(chosen.findViewById(R.id.img_edit_status).isShown());
        TestSupport.event(server, "mdid", "2520");
        TestSupport.event(server, "mdid", "2519", "a", "leave");
        TestSupport.event(server, "mdid", "2523", "a", "view", "url", "Android::live.example/category/my");
    }

    @Test
    public void fullListTapsAddAndRemoveUpToFour() {
        // Free slots are filled with recommendations: 2 chosen show 2 of them, 3 chosen show 1,
        // and 4 chosen show none and no 待添加 cell. A fifth tap is refused with a toast yet still
        // reported as 2525 with its name.
        CategoryActivity activity = openGame();
        edit(activity);
        RecyclerView mobile = group(activity, 1);
        tap(mobile, 2);
        tap(mobile, 3);
        assertEquals("已添加的分类（4/4）", text(activity, R.id.txt_edit_title));
        assertEquals(List.of("王者荣耀", "和平精英", "金铲铲之战", "第五人格"), names(editGrid(activity)));
        tap(mobile, 4);
        assertEquals("最多只能添加4个分类", ShadowToast.getTextOfLatestToast());
        assertEquals("已添加的分类（4/4）", text(activity, R.id.txt_edit_title));
        assertFalse(names(editGrid(activity)).contains("我的世界"));
        tap(mobile, 0);
        assertEquals("已添加的分类（3/4）", text(activity, R.id.txt_edit_title));
        assertEquals(List.of("和平精英", "金铲铲之战", "第五人格", "待添加", "英雄联盟"), names(editGrid(activity)));
        TestSupport.event(server, "mdid", "2525", "evtname", "我的世界");
    }

    @Test
    public void removingACategoryTheGridNoLongerHoldsChangesNothing() {
        // After 王者荣耀 leaves the grid, tapping group 1's first cell leaves the grid and the 1/4
        // count as they were.
        CategoryActivity activity = openGame();
        edit(activity);
        tap(group(activity, 0), 0);
        List<String> grid = names(editGrid(activity));
        assertFalse(grid.contains("王者荣耀"));
        tap(group(activity, 1), 0);
        assertEquals(grid, names(editGrid(activity)));
        assertEquals("已添加的分类（1/4）", text(activity, R.id.txt_edit_title));
    }

    @Test
    public void gridTapRemovesAChosenCategoryButNotARecommendedOne() {
        // Tapping a recommendation (position 3) changes nothing; tapping a chosen cell removes it,
        // giving 1/4 and hiding the tip. The removed category still shows the status icon in the
        // full list, and tapping it adds it back to 2/4, reported as 2524.
        CategoryActivity activity = openGame();
        edit(activity);
        tap(editGrid(activity), 3);
        assertEquals(List.of("王者荣耀", "和平精英", "待添加", "英雄联盟", "原神"), names(editGrid(activity)));
        tap(editGrid(activity), 0);
        assertEquals("已添加的分类（1/4）", text(activity, R.id.txt_edit_title));
        assertFalse(activity.findViewById(R.id.txt_tip).isShown());
        assertFalse(names(editGrid(activity)).contains("王者荣耀"));
        View wzry = group(activity, 0).findViewHolderForAdapterPosition(0).itemView;
        assertTrue(wzry.findViewById(R.id.img_edit_status).isShown());
        tap(group(activity, 0), 0);
        assertEquals("已添加的分类（2/4）", text(activity, R.id.txt_edit_title));
        TestSupport.event(server, "mdid", "2524", "evtname", "王者荣耀");
    }

    @Test
    public void removingOwnCategoriesWithEveryRecommendationShownBringsNoneBack() {
        JsonArray recommend = server.data().getAsJsonObject("categories").getAsJsonObject("game").getAsJsonArray("recommend");
        // Trims the recommendations to three, so one or no chosen categories leave free slots the
        // list cannot fill.
        while (recommend.size() > 3) {
            recommend.remove(3);
        }
        CategoryActivity activity = openGame();
        edit(activity);
        tap(editGrid(activity), 0);
        assertEquals(List.of("和平精英", "待添加", "英雄联盟", "原神", "金铲铲之战"), names(editGrid(activity)));
        tap(group(activity, 0), 1);
        assertEquals(List.of("待添加", "英雄联盟", "原神", "金铲铲之战"), names(editGrid(activity)));
        tap(group(activity, 0), 0);
        tap(editGrid(activity), 0);
        // Adding 王者荣耀 back and then removing it from the grid leaves the same four cells as
        // before.
        assertEquals(List.of("待添加", "英雄联盟", "原神", "金铲铲之战"), names(editGrid(activity)));
    }

    @Test
    public void dragReordersTheChosenCategoriesOnly() {
        // With 王者荣耀 (1), 和平精英 (2) and 金铲铲之战 (9) chosen, a drag onto a recommendation or from the
        // 待添加 cell leaves the order, and done saves the ids in grid order: [1,9,2].
        CategoryActivity activity = openGame();
        edit(activity);
        tap(group(activity, 1), 2);
        drag(editGrid(activity), 0, 1);
        assertEquals(List.of("和平精英", "王者荣耀", "金铲铲之战", "待添加", "英雄联盟"), names(editGrid(activity)));
        drag(editGrid(activity), 1, 4);
        assertEquals(List.of("和平精英", "王者荣耀", "金铲铲之战", "待添加", "英雄联盟"), names(editGrid(activity)));
        drag(editGrid(activity), 3, 0);
        assertEquals(List.of("和平精英", "王者荣耀", "金铲铲之战", "待添加", "英雄联盟"), names(editGrid(activity)));
        // across two cells: the two passed move back one each
        drag(editGrid(activity), 0, 2);
        assertEquals(List.of("王者荣耀", "金铲铲之战", "和平精英", "待添加", "英雄联盟"), names(editGrid(activity)));
        activity.findViewById(R.id.btn_done).performClick();
        TestSupport.waitFor("the saved order", () -> saved("game").toString().equals("[1,9,2]"));
    }

    @Test
    public void doneSavesTheChoiceWhichTheNextLoadReturns() {
        // Adding 金铲铲之战 (9) and removing 王者荣耀 (1) from [1,2] saves [2,9]; the screen returns to
        // browse mode and reports a leave, and a fresh open shows the saved choice.
        CategoryActivity activity = openGame();
        edit(activity);
        tap(group(activity, 1), 2);
        tap(editGrid(activity), 0);
        activity.findViewById(R.id.btn_done).performClick();
        TestSupport.waitFor("the saved choice", () -> saved("game").toString().equals("[2,9]"));
        TestSupport.waitFor("browse mode", () -> "全部分类".equals(text(activity, R.id.title)));
        settle(activity);
        assertFalse(activity.findViewById(R.id.btn_done).isShown());
        TestSupport.event(server, "mdid", "2523", "a", "leave");
        screen.pause().stop().destroy();
        CategoryActivity again = openGame();
        edit(again);
        assertEquals(List.of("和平精英", "金铲铲之战", "待添加", "英雄联盟", "原神"), names(editGrid(again)));
    }

    @Test
    public void failedSaveKeepsTheEditsAndTellsWhy() {
        CategoryActivity activity = openGame();
        edit(activity);
        tap(group(activity, 1), 2);
        // 金铲铲之战 is taken off the server's group after it was added, so the save is refused with
        // 分类已下线.
        server.data().getAsJsonObject("categories").getAsJsonObject("game").getAsJsonArray("groups").get(1)
                .getAsJsonObject().getAsJsonArray("cateList").remove(2);
        activity.findViewById(R.id.btn_done).performClick();
        TestSupport.waitFor("the refusal", () -> "分类已下线".equals(ShadowToast.getTextOfLatestToast()));
        settle(activity);
        // The server still holds [1,2], and the screen stays in edit mode with the unsaved
        // addition.
        assertEquals("[1,2]", saved("game").toString());
        assertEquals("定制个人分类", text(activity, R.id.title));
        assertTrue(names(editGrid(activity)).contains("金铲铲之战"));
    }

    @Test
    public void backLeavesEditModeUnsavedThenTheScreen() {
        // The first back leaves edit mode without saving and reports a leave; only the second back
        // finishes the activity.
        CategoryActivity activity = openGame();
        edit(activity);
        tap(editGrid(activity), 0);
        activity.onBackPressed();
        settle(activity);
        assertEquals("全部分类", text(activity, R.id.title));
        assertFalse(activity.findViewById(R.id.layout_editor).isShown());
        assertFalse(activity.findViewById(R.id.btn_done).isShown());
        assertEquals("[1,2]", saved("game").toString());
        TestSupport.event(server, "mdid", "2523", "a", "leave");
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageViewsAndLeavesAreReportedExceptAroundACategoryTap() {
        // Opening reports a 2519 page view with the category URL; a category tap and the pause and
        // resume around the page it opens add no 2519 event, while a later pause adds a leave.
        CategoryActivity activity = openGame();
        Map<String, String> view = TestSupport.event(server, "mdid", "2519", "a", "view");
        assertEquals("Android::live.example/category", view.get("url"));
        assertEquals("page", view.get("c"));
        halfASecond();
        // Counted after the half second, so late events from the opening are already included.
        long before = pageEvents();
        TestSupport.probeRoute("/homepage/recreation/concrete");
        tap(group(activity, 0), 1);
        screen.pause().resume();
        halfASecond();
        assertEquals(before, pageEvents());
        screen.pause();
        TestSupport.waitFor("the leave", () -> pageEvents() == before + 1);
        TestSupport.event(server, "mdid", "2519", "a", "leave", "c", "page");
        screen.resume();
    }

    private long pageEvents() {
        // All 2519 events, views and leaves alike.
        return server.events().stream().filter(e -> "2519".equals(e.get("mdid"))).count();
    }

    @Test
    public void floatingWindowKeepsRoomBelowTheList() {
        CategoryActivity activity = openGame();
        View content = activity.findViewById(R.id.layout_content);
        // BusEvent(true) pads layout_content's bottom by 56 dp; BusEvent(false) sets it back to 0.
        EventBus.getDefault().post(new BusEvent(true));
        assertEquals(DensityUtil.dp2px(56), content.getPaddingBottom());
        EventBus.getDefault().post(new BusEvent(false));
        assertEquals(0, content.getPaddingBottom());
    }

    @Test
    public void indexCategoriesOpenFromTheHome() {
        CategoryActivity activity = open(true, "index");
        FreeTabLayout tabs = activity.findViewById(R.id.tab_anchor);
        assertEquals("娱乐", tabs.getTabAt(1).getText().toString());
        ViewGroup strip = activity.findViewById(R.id.layout_my_list);
        // The index strip holds as many items as fit its width at 28 dp each (4 + 24); at one
        // pixel per dp, a 300 px strip gives 300 / 28 = 10 by integer division.
        int fit = strip.getWidth() / (DensityUtil.dp2px(4) + DensityUtil.dp2px(24));
        assertEquals(fit, strip.getChildCount());
        edit(activity);
        assertEquals(List.of("颜值", "音乐", "交友", "待添加", "舞蹈", "户外", "美食", "脱口秀", "二次元", "游戏"), names(editGrid(activity)));
        activity.onBackPressed();
        settle(activity);
        TestSupport.probeRoute("/homepage/recreation/concrete");
        // The second cell of group 0 opens type 1 with cateId 102, reported as 2156 with the name.
        tap(group(activity, 0), 1);
        Intent page = TestSupport.started().get(0);
        assertEquals("1", page.getStringExtra("type"));
        assertEquals("102", page.getStringExtra("cateId"));
        TestSupport.event(server, "mdid", "2156", "evtname", "舞蹈");
        TestSupport.event(server, "mdid", "2154");
    }

    private static TextView findText(View view, String text) {
        // contentEquals compares by characters, so styled text matches as well as a plain String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
