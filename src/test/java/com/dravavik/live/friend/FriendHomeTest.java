/*
 * Opens the home activity with the make_friends switch forced on in the test server's data. It
 * taps the tab found by its text and takes the fragment the ViewPager shows, once its list holds
 * three posts. Tests edit server.data() before or between actions to shape the replies, and bind
 * rows by hand through the adapter. They then check toasts, started intents, the server's person
 * records and UserManager's follow state. closeHome tears down the activity that openTab built.
 */
package com.dravavik.live.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cydezo.biz.strategy.config.AppConfigManager;
import com.cydezo.biz.strategy.en.UserFromTypeEnum;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.cydezo.module.nim.NimP2PMessageActivity;
import com.dravavik.live.friend.model.event.GenderEvent;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.cache.UserManager;
import la.shanggou.live.models.User;

/**
 * The index's 约呗 tab, the friend home at "/friend/friendHomeFragment/page", as the home shows it when the server's
 * configuration switches make_friends on: the posts from the server, follow and chat, and the paths its list and
 * follow take when they fail.
 */
public class FriendHomeTest extends AppTestBase {
    /**
     * Kept so closeHome can drive the activity to destroyed; it stays null when a test never opens
     * the tab.
     */
    private ActivityController<HomepageActivity> home;

    /** The home with make_friends on, its 约呗 tab tapped, once its posts are listed. */
    private Fragment openTab() {
        // Sets value to "1" on each hekafei_group entry whose key_word is make_friends, before
        // buildActivity, so the home reads the switch as on.
        for (JsonElement entry : server.data().getAsJsonObject("udata").getAsJsonArray("hekafei_group")) {
            if ("make_friends".equals(entry.getAsJsonObject().get("key_word").getAsString())) {
                entry.getAsJsonObject().addProperty("value", "1");
            }
        }
        home = Robolectric.buildActivity(HomepageActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(HOME))).setup();
        ArrayList<View> tab = new ArrayList<>();
        // findViewsWithText appends to tab on each poll, so the list may hold repeats; only the
        // first match is clicked.
        TestSupport.waitFor("the 约呗 tab", () -> {
            home.get().findViewById(R.id.tb_home).findViewsWithText(tab, "约呗", View.FIND_VIEWS_WITH_TEXT);
            return !tab.isEmpty();
        });
        tab.get(0).performClick();
        // Lets the tab switch settle so getCurrentItem points at the friend page.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = home.get().findViewById(R.id.vp_home);
        Fragment page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem());
        // Three is the first page the server data gives, and every test starts from it.
        waitForRows(page, 3);
        return page;
    }

    @After
    public void closeHome() {
        // Skips teardown when the activity was never built or is already destroyed.
        if (home != null && !home.get().isDestroyed()) {
            home.pause().stop().destroy();
        }
    }

    private static <T extends View> T view(Fragment page, int id) {
        return page.requireView().findViewById(id);
    }

    private static void waitForRows(Fragment page, int count) {
        // Polls the adapter's count rather than laid-out children, so rows count before any layout
        // pass.
        TestSupport.waitFor(count + " rows", () -> ((RecyclerView) view(page, R.id.rv_page)).getAdapter().getItemCount() == count);
    }

    /** The row the list shows at position. */
    @SuppressWarnings("unchecked")
    private static View row(Fragment page, int position) {
        RecyclerView list = view(page, R.id.rv_page);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // A fresh holder of view type 0 is created and bound, so the returned view sits outside
        // the list and its clicks reach the listeners that binding set.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private JsonObject person(int uid) {
        for (JsonElement person : server.data().getAsJsonArray("people")) {
            if (person.getAsJsonObject().get("uid").getAsInt() == uid) {
                return person.getAsJsonObject();
            }
        }
        // null when no server person has that uid; a caller chaining get on it then throws.
        return null;
    }

    @Test
    public void tabListsThePostsAndFollowsAndChatsWithTheirPeople() {
        // a post whose picture list is empty is listed as one without pictures
        server.data().getAsJsonArray("dynamics").get(2).getAsJsonObject().add("pic_list", new JsonArray());
        Fragment page = openTab();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View row = row(page, i);
            rows.add(((TextView) row.findViewById(R.id.tv_nickname)).getText() + ": " + ((TextView) row.findViewById(R.id.tv_content)).getText());
        }
        // Rows follow the server's post order; the third is the post whose pic_list was emptied.
        assertEquals(List.of("小雨: 周末有人一起去看展吗？", "晓晓: 新学的歌，晚上开麦唱给你听", "安安: 今天的晚霞好美"), rows);
        // signed out, a follow asks for the login first
        TestSupport.probeRoute("/login/phone/on");
        row(page, 0).findViewById(R.id.btn_follow).performClick();
        assertEquals(TestSupport.Probe.class.getName(), TestSupport.started().get(0).getComponent().getClassName());
        // With token and user set, the second click reaches the follow request.
        UserManager.setToken("token-20001");
        UserManager.setUser(new User(20001, "小兔"));
        row(page, 0).findViewById(R.id.btn_follow).performClick();
        TestSupport.waitFor("the follow", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // 30002 is the first post's author; the follow is recorded locally, on the server's person
        // record and as a push tag.
        assertTrue(UserManager.isFollowing("30002"));
        assertEquals(1, person(30002).get("follow").getAsInt());
        List<String> topics = new ArrayList<>();
        // Reads back the push tags; the follow left the followed uid as the only tag.
        PushAgent.getInstance(app).getTagManager().getTags((ok, result) -> topics.addAll(result));
        assertEquals(List.of("30002"), topics);
        row(page, 0).findViewById(R.id.btn_chat).performClick();
        // The chat starts asynchronously, so the test waits for a started activity before reading
        // it.
        TestSupport.waitFor("the chat", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chat = TestSupport.started().get(0);
        assertEquals(NimP2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("30002", chat.getStringExtra("account"));
        // The chat records the yuebei source as where the user came from.
        assertEquals(UserFromTypeEnum.yuebei, AppConfigManager.getInstance().userFromType);
    }

    @Test
    public void firstPageFailureOffersAReloadOfThatPage() {
        Fragment page = openTab();
        // Removing dynamics makes the next list request fail; the element is kept so it can be put
        // back.
        JsonElement dynamics = server.data().remove("dynamics");
        // autoRefresh returns true when a refresh starts, and that refresh makes the failing
        // request.
        assertTrue(((SmartRefreshLayout) view(page, R.id.refreshLayout)).autoRefresh());
        TestSupport.waitFor("the failure", () -> view(page, R.id.ll_empty).isShown());
        assertEquals("您的网络不给力哟", ((TextView) view(page, R.id.tv_empty)).getText().toString());
        // The data is restored before the reload click, so the retry brings the three rows back.
        server.data().add("dynamics", dynamics);
        view(page, R.id.btn_reload).performClick();
        TestSupport.waitFor("the reloaded page", () -> !view(page, R.id.ll_empty).isShown());
        waitForRows(page, 3);
    }

    @Test
    public void filterWithNoPostsSaysSoAndStopsLoadingMore() {
        Fragment page = openTab();
        GenderEvent men = new GenderEvent();
        // Type 1 selects men, and the server data has no post for that filter.
        men.type = 1;
        EventBus.getDefault().post(men);
        waitForRows(page, 0);
        assertTrue(view(page, R.id.ll_empty).isShown());
        assertEquals("暂无筛选结果~", ((TextView) view(page, R.id.tv_empty)).getText().toString());
        // An empty filter result hides the reload button, unlike the network failure above.
        assertFalse(view(page, R.id.btn_reload).isShown());
        // false: load more no longer starts after the filter returned nothing.
        assertFalse(((SmartRefreshLayout) view(page, R.id.refreshLayout)).autoLoadMore());
    }

    @Test
    public void followOfABlockedPersonIsRefused() {
        // Only a token is set here, no user object.
        UserManager.setToken("token-20001");
        Fragment page = openTab();
        // The second row's author, 30004, is refused by the server with a toast.
        row(page, 1).findViewById(R.id.btn_follow).performClick();
        TestSupport.waitFor("the refusal", () -> "对方在您的黑名单中，无法关注".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.isFollowing("30004"));
        // No follow field was added to the record, so the refusal left the server data unchanged.
        assertFalse(person(30004).has("follow"));
    }
}
