package com.cydezo.module.awesome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.strategy.route.IntentKeys;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.activity.VoiceLiveActivity;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Rooms entered through /awesome/transit from their callers: the index's recommended rooms and
 * banner, and the make-friend page's chat rooms.
 */
public class TransitTest extends AppTestBase {
    private ActivityController<HomepageActivity> home;

    @After
    public void closeHome() {
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    private RecyclerView feed() {
        home = Robolectric.buildActivity(HomepageActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(HOME))).setup();
        RecyclerView feed = home.get().findViewById(R.id.rv_live_list);
        TestSupport.waitFor("the banners over the rooms", () -> feed.getAdapter().getItemCount() == 4
                && feed.findViewById(R.id.banner) != null && feed.getChildCount() == 4);
        return feed;
    }

    /** The transit the caller started, run until it finishes; the intent of the room it opened, if any. */
    private Intent transit() {
        List<Intent> started = TestSupport.started();
        assertEquals(1, started.size());
        TransitActivity transit = Robolectric.buildActivity(TransitActivity.class, started.get(0)).setup().get();
        TestSupport.waitFor("the transit to finish", transit::isFinishing);
        List<Intent> rooms = TestSupport.started();
        return rooms.isEmpty() ? null : rooms.get(0);
    }

    private void tapPlayBanner(Banner banner) {
        banner.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) banner.getViewPager2().getChildAt(0)).findViewHolderForAdapterPosition(2).itemView.performClick();
    }

    @Test
    public void aPlayUrlOrAChatRoomFlagOpensTheRoomWithoutAskingTheServer() {
        // Room 20002 is a chat room on the server, but the recommend page hands its play line: the game room.
        feed().getChildAt(2).performClick();
        Intent room = transit();
        assertEquals(GameLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(20002, room.getIntExtra(IntentKeys.GameLiveRoomKeys.ANCHOR_UID, 0));
        assertEquals(server.baseUrl() + "live/20002.flv", room.getStringExtra(IntentKeys.GameLiveRoomKeys.PLAY_URL));
        assertEquals(server.baseUrl() + "live/20002.flv?sign=1", room.getStringExtra(IntentKeys.GameLiveRoomKeys.ENCRYPT_URL));
        // A make-friend chat room, here one the server does not know, opens as the voice room.
        Fragment makeFriend = TestSupport.show(home.get(), "/friendSeven/makeFriendFragment/page");
        RecyclerView chatRooms = makeFriend.getView().findViewById(R.id.rv_all_live);
        TestSupport.waitFor("the chat rooms", () -> chatRooms.getChildCount() > 1);
        chatRooms.getChildAt(1).performClick();
        room = transit();
        assertEquals(VoiceLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(30002, room.getIntExtra("anchorUid", 0));
    }

    @Test
    public void aRoomIdAloneHasTheServerTellTheRoom() {
        Banner banner = feed().findViewById(R.id.banner);
        tapPlayBanner(banner);
        Intent room = transit();
        assertEquals(GameLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(10001, room.getIntExtra(IntentKeys.GameLiveRoomKeys.ANCHOR_UID, 0));
        assertEquals(1, room.getIntExtra(IntentKeys.GameLiveRoomKeys.ROOM_CATEGORY_ID, 0));
        assertNull(room.getStringExtra(IntentKeys.GameLiveRoomKeys.PLAY_URL));
        // A banner of the chat room 20002: the server's info says it is one.
        JsonObject link = server.data().getAsJsonArray("index_banners").get(1).getAsJsonObject().getAsJsonObject("link_object");
        link.addProperty("uid", "20002");
        home.pause().stop().destroy();
        banner = feed().findViewById(R.id.banner);
        tapPlayBanner(banner);
        room = transit();
        assertEquals(VoiceLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(20002, room.getIntExtra("anchorUid", 0));
        // A room the server does not know: its refusal is told, and no room opens.
        link.addProperty("uid", "99999");
        home.pause().stop().destroy();
        banner = feed().findViewById(R.id.banner);
        tapPlayBanner(banner);
        assertNull(transit());
        assertEquals("房间不存在", ShadowToast.getTextOfLatestToast());
    }
}
