/*
 * Opens the home, then shows the fragment routed as /friendSeven/makeFriendFragment/page over it
 * through TestSupport.show. The tests check its chat-room list fed by the server's chat_rooms
 * data: paging to the end, pull-to-refresh, the failure cover with its reload, the empty view and
 * what a room tap starts. They also check the live-room prompt shown when the page is shown again,
 * and the open-live and search buttons. Rows are read as the first TextView reached down each
 * row's first children, and the state cover is the page root's last child. closeHome destroys the
 * home after each test.
 */
package com.cydezo.module.homepage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.cydezo.module.homepage.index.adapter.MakingFriendAdapter;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.cache.UserManager;

/**
 * The make-friend page, by its route, over the home: its chat rooms from the server stand-in, a page
 * at a time, their states, and its buttons.
 */
public class MakeFriendTest extends AppTestBase {
    private ActivityController<HomepageActivity> home;
    /**
     * The fragment shown by open; tests hide and show it directly through the home's fragment
     * manager.
     */
    private Fragment page;

    private void open() {
        // The route is probed before the home opens.
        TestSupport.probeRoute("/awesome/transit");
        home = Robolectric.buildActivity(HomepageActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(HOME))).setup();
        page = TestSupport.show(home.get(), "/friendSeven/makeFriendFragment/page");
    }

    private RecyclerView list() {
        return page.getView().findViewById(R.id.rv_all_live);
    }

    /** The text of each row: a room's title, or the list's end. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            rows.add(firstText(list().getChildAt(i)));
        }
        return rows;
    }

    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // Follows child 0 down one level at a time until a TextView is reached, and returns its
        // text.
        return firstText(((ViewGroup) view).getChildAt(0));
    }

    /** The page's state cover (loading or failed), its last view. */
    private View cover() {
        ViewGroup root = (ViewGroup) page.getView();
        return root.getChildAt(root.getChildCount() - 1);
    }

    @After
    public void closeHome() {
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void roomsLoadAPageAtATimeUntilTheLast() {
        open();
        TestSupport.waitFor("the first page", () -> rows().size() > 0);
        assertEquals("深夜电台", rows().get(0));
        // Each poll scrolls to the adapter's last item so the next page is asked for, until the
        // row with the end-of-list text is shown; by then the adapter holds 13 items.
        TestSupport.waitFor("the last page", () -> {
            list().scrollToPosition(list().getAdapter().getItemCount() - 1);
            return rows().contains("没有更多了");
        });
        assertEquals(13, list().getAdapter().getItemCount());
        // The first room's title is changed on the server, and the refresh is polled in 100ms
        // steps of the main looper until the adapter's first item carries the new title.
        server.data().getAsJsonArray("chat_rooms").get(0).getAsJsonObject().addProperty("title", "新电台");
        ((SmartRefreshLayout) page.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        TestSupport.waitFor("the refreshed first page", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "新电台".equals(((MakingFriendAdapter) list().getAdapter()).getData().get(0).title);
        });
    }

    @Test
    public void aFailedLoadOffersAReloadAndNoRoomShowsTheEmptyView() {
        // Without chat_rooms the load fails; the array is kept so it can be put back before the
        // reload.
        JsonArray rooms = server.data().remove("chat_rooms").getAsJsonArray();
        open();
        // Child 1 of the cover is the text that shows the failure message and reloads on tap.
        TextView reload = (TextView) ((ViewGroup) cover()).getChildAt(1);
        TestSupport.waitFor("the failure", () -> "网络不给力，点击重试".equals(reload.getText().toString()) && reload.isShown());
        server.data().add("chat_rooms", rooms);
        reload.performClick();
        TestSupport.waitFor("the rooms", () -> !rows().isEmpty());
        assertFalse(cover().isShown());
        // An empty array only takes effect on a fresh load, so the home is destroyed and the page
        // opened again before the empty view is awaited.
        server.data().add("chat_rooms", new JsonArray());
        home.pause().stop().destroy();
        open();
        TestSupport.waitFor("the empty view", () -> page.getView().findViewById(R.id.empty_view).isShown());
    }

    @Test
    public void aRoomTapEntersItAsAChatRoom() {
        open();
        TestSupport.waitFor("the rooms", () -> !rows().isEmpty());
        // Row 1 is room 30002, entered as a chat room with formType 1 and intoType "7", and the
        // tap reports a verify event for the make-friend page.
        list().getChildAt(1).performClick();
        Intent room = TestSupport.started().get(0);
        assertEquals("30002", room.getStringExtra("roomId"));
        assertTrue(room.getBooleanExtra("isChatRoom", false));
        assertEquals(1, room.getIntExtra("formType", 0));
        assertEquals("7", room.getStringExtra("intoType"));
        TestSupport.event(server, "verify", "19000_002", "block", "make_friend_page");
    }

    @Test
    public void showingThePageAgainOffersTheUsersLiveRoomOnce() {
        // Marks the room of uid 10086 as playing, so the prompt offers that user's live room.
        for (JsonElement room : server.data().getAsJsonArray("rooms")) {
            if (room.getAsJsonObject().get("uid").getAsInt() == 10086) {
                room.getAsJsonObject().addProperty("playStatus", true);
            }
        }
        open();
        // Hiding then showing the page is what brings up the prompt; its positive button enters
        // room 10086 with intoType "1".
        home.get().getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        home.get().getSupportFragmentManager().beginTransaction().show(page).commitNow();
        TestSupport.waitFor("the prompt", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent room = TestSupport.started().get(0);
        assertEquals("10086", room.getStringExtra("roomId"));
        assertEquals("1", room.getStringExtra("intoType"));
        home.get().getSupportFragmentManager().beginTransaction().hide(page).commitNow();
        home.get().getSupportFragmentManager().beginTransaction().show(page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // The second hide and show leaves the first prompt as the latest dialog, so the offer is
        // made only once.
        assertEquals(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void openLiveAndSearchButtons() {
        // The login and search routes are probed so their starts can be told apart from other
        // screens.
        TestSupport.probeRoute("/login/phone/on");
        TestSupport.probeRoute("/search/all");
        open();
        page.getView().findViewById(R.id.iv_open_live).performClick();
        // Signed out, going live opens the login (the one route probed here).
        assertEquals(TestSupport.Probe.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        // A tap within half a second of the last one is taken as the same tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.getView().findViewById(R.id.tv_makefriend_search).performClick();
        // The search button passes a searchfromType of 3.
        assertEquals(3, TestSupport.started().get(0).getIntExtra("UserPageActivity:searchfromType", 0));
    }
}
