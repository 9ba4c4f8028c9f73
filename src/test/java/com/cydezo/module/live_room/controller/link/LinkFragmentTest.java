/*
 * Exercises the fragment that links two anchors. Each test builds it with a room whose uid is ME,
 * a push and a play address, a link room name and a token, can set up its stream engine, and
 * attaches it to a bare activity. Before each test the signed-in user is ME, this class listens
 * for LinkStatusEvent on the EventBus, the chat socket connects, and a second ZegoLiveRoom client
 * publishes 20002-link in room link-1, so a started link has another stream to meet. The tests
 * cover a requested stop, a stop while waiting, a close sent by the server, a missing room and a
 * missing engine.
 */
package com.cydezo.module.live_room.controller.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module_live_room.R;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.cache.UserManager;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.LinkClose;
import la.shanggou.live.socket.ChatSocketManager;
import local.server.SocketGateway;

/**
 * A link between anchors, as a room that starts one would (no room of the tree does): the
 * fragment made with the link's room and streams, its engine set up, shown in the room; the other
 * anchor publishes in the link's room on Zego's stand-in.
 */
public class LinkFragmentTest extends AppTestBase {
    /**
     * This anchor's uid: it is the room uid and the token suffix, and the expected stream name
     * 10086-link carries it.
     */
    private static final int ME = 10086;
    /**
     * Status events in arrival order; the tests wait for this list to be non-empty to know a stop
     * has been answered.
     */
    private final List<LinkStatusEvent> statuses = new ArrayList<>();

    @Subscribe
    public void onLinkStatus(LinkStatusEvent event) {
        statuses.add(event);
    }

    @Before
    public void theOtherAnchorPublishes() {
        UserManager.setToken("token-" + ME);
        UserManager.setUser(new User(ME, "小示例"));
        // Registration is what routes each posted LinkStatusEvent to onLinkStatus.
        EventBus.getDefault().register(this);
        ChatSocketManager.getInstance().connect();
        ZegoLiveRoom other = new ZegoLiveRoom();
        other.initSDK("20002", "声优小鹿");
        other.loginRoom("link-1", (code, streams) -> {
        });
        other.startPublishing("link-1", "20002-link");
    }

    /** A link to linkRoom, by default with its push and play addresses. */
    private LinkFragment link(String linkRoom, boolean withEngine, String... addresses) {
        NewRoomInfoModel room = new NewRoomInfoModel();
        room.uid = ME;
        // With no addresses given, two defaults are used: this anchor's push address first and the
        // other anchor's play address second, both under link-1. Passing only the push address, as
        // the waiting test does, leaves the play address out.
        ArrayList<String> urls = new ArrayList<>(addresses.length > 0 ? List.of(addresses)
                : List.of("rtmp://push.example/live/link-1/10086-link", "rtmp://play.example/live/link-1/20002-link"));
        LinkFragment fragment = LinkFragment.newInstance(room, urls, linkRoom, "link-token");
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The engine is set up before the fragment is added, because the link is already running
        // once this helper returns; leaving it out gives a running link with no engine, which the
        // timeout test relies on.
        if (withEngine) {
            fragment.initStreamManager(screen);
        }
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Idling runs the work the fragment posted on attach, so the link's start is visible to
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void aLinkPublishesInTheLinksRoomAndItsStopReachesTheServer() {
        LinkFragment fragment = link("link-1", true);
        assertTrue(fragment.isLinking());
        // The other anchor's stream comes first because it was published in setup, before this
        // link joined.
        assertEquals(List.of("20002-link", "10086-link"), ZegoLiveRoom.publishedStreams("link-1"));
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.remote_preview).getVisibility());
        assertTrue("the link's start is told", ShadowToast.getLatestToast().getView() != null);

        fragment.stopLink(false);
        // The stop is answered asynchronously, and the status event marks that its answer came
        // back.
        TestSupport.waitFor("the stop", () -> !statuses.isEmpty());
        assertFalse(fragment.isLinking());
        assertEquals(List.of("20002-link"), ZegoLiveRoom.publishedStreams("link-1"));
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.remote_preview).getVisibility());
        // The server records each stop request under link_stops, and the first entry must carry
        // this anchor's uid.
        assertEquals(ME, server.data().getAsJsonArray("link_stops").get(0).getAsJsonObject().get("uid").getAsInt());
        assertEquals(ME, statuses.get(0).roomId);
        assertEquals(4, statuses.get(0).status);
    }

    @Test
    public void aLinkStoppedWhileItWaitsForTheOtherStreamNeverPublishes() {
        LinkFragment fragment = link("link-1", true, "rtmp://push.example/live/link-1/10086-link");
        fragment.stopLink(false);
        // Three seconds of main-looper time pass so that any delayed publish would have run; only
        // the other anchor's stream may remain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of("20002-link"), ZegoLiveRoom.publishedStreams("link-1"));
        TestSupport.waitFor("the stop", () -> !statuses.isEmpty());
    }

    @Test
    public void theServerClosingTheLinkEndsItWithoutAStopRequest() {
        LinkFragment fragment = link("link-1", true);
        // The close reaches the fragment through the socket gateway addressed to ME rather than
        // through stopLink, so no stop request goes out and link_stops stays absent.
        SocketGateway.deliver(new LinkClose(), ME);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.isLinking());
        assertEquals(app.getString(R.string.link_stopped_by_remote), ShadowToast.getTextOfLatestToast());
        // Exactly one status event is posted even though no stop request was made.
        assertEquals(1, statuses.size());
        assertFalse(server.data().has("link_stops"));
    }

    @Test
    public void aLinkWithoutItsRoomNeverStartsAndOneWithoutAnEngineTimesOut() {
        // An empty link room fails at once with the start-failed toast and never counts as
        // linking.
        LinkFragment broken = link("", true);
        assertFalse(broken.isLinking());
        assertEquals(app.getString(R.string.link_start_failed), ShadowToast.getTextOfLatestToast());

        LinkFragment silent = link("link-1", false);
        assertTrue(silent.isLinking());
        // Without an engine the link still counts as started; fifteen seconds of looper time pass
        // its start timeout, which ends the link, shows the timeout toast and sends a stop
        // request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertFalse(silent.isLinking());
        assertEquals(app.getString(R.string.link_start_timeout), ShadowToast.getTextOfLatestToast());
        // The stop's answer is awaited here, so that it tells no later test.
        TestSupport.waitFor("the stop", () -> !statuses.isEmpty());
        assertTrue(server.data().has("link_stops"));
    }
}
