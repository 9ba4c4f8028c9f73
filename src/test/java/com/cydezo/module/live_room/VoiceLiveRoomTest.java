/*
 * Exercises a voice room as viewer 20001 sees it after opening room 20002 by its route with the
 * host's nickname and a play URL on the local server. Each test opens the room and waits until the
 * seat list shows a seated user, since seats load asynchronously. Server data is read through
 * TestSupport.room, and room messages are pushed with SocketGateway.deliver keyed by the room id.
 * Seat tests go through applyForASeat and then takeASeat: click the mic control, wait for the
 * applied label and the success toast, deliver an acceptance for this viewer, and wait for the
 * end-mic label. The viewer's published stream is expected under "s-" plus the viewer's id.
 */
package com.cydezo.module.live_room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.module.live_room.activity.VoiceLiveActivity;
import com.cydezo.module_live_room.R;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import la.shanggou.live.cache.UserManager;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.ChatRoomAccept;
import la.shanggou.live.proto.gateway.ChatRoomNotification;
import la.shanggou.live.proto.gateway.ChatRoomRefuse;
import local.server.SocketGateway;

/**
 * A voice room as a viewer opens it by its route, with the server, the room gateway and Zego's
 * stand-ins.
 */
public class VoiceLiveRoomTest extends AppTestBase {
    /**
     * Used as the route's anchorUid, as the key for gateway messages and as the server record id;
     * ME is the signed-in viewer.
     */
    private static final int ROOM = 20002;
    private static final int ME = 20001;

    @Before
    public void signIn() {
        UserManager.setToken("token-" + ME);
        UserManager.setUser(new User(ME, "小兔"));
    }

    private VoiceLiveActivity open() {
        return openController().get();
    }

    /**
     * Returns the controller rather than the activity so a test can run the rest of the lifecycle
     * itself; every test starts only once a seated user is visible.
     */
    private ActivityController<VoiceLiveActivity> openController() {
        ARouter.getInstance().build("/liveroom/voice")
                .withInt("anchorUid", ROOM)
                .withString("live_room_nickname", "声优小鹿")
                .withString("play_url", server.baseUrl() + "live/" + ROOM + ".flv")
                .navigation();
        // The route records the intent rather than starting it; the newest recorded intent is the
        // one just navigated to.
        List<Intent> started = TestSupport.started();
        ActivityController<VoiceLiveActivity> controller = Robolectric.buildActivity(VoiceLiveActivity.class, started.get(started.size() - 1)).setup();
        TestSupport.waitFor("the seats", () -> shows(controller.get().findViewById(R.id.recycler_view_stream), "麦上阿杰"));
        return controller;
    }

    private static String text(VoiceLiveActivity room, int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    /** Whether a shown view says text. */
    private static boolean shows(View view, String text) {
        // isShown is false if this view or any ancestor is not visible, so matching text inside a
        // hidden seat or list does not count.
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        // Depth-first over children; the first shown match ends the search.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the gateway protocol's User, which is a different type from the cached model User
     * imported above, hence the full name. Its uid ties an accept or refuse message to this
     * viewer.
     */
    private static la.shanggou.live.proto.gateway.User me() {
        la.shanggou.live.proto.gateway.User user = new la.shanggou.live.proto.gateway.User();
        user.uid = ME;
        user.nickname = "小兔";
        return user;
    }

    private void applyForASeat(VoiceLiveActivity room) {
        // While the viewer is not seated, this click sends a seat application.
        room.findViewById(R.id.rl_mic_manager).performClick();
        // the server's answer as well as its message to the room: a late answer would mark a seated user as applying
        TestSupport.waitFor("the application", () -> "已申请".equals(text(room, R.id.txt_mic_manager_tag_title))
                && "申请聊天成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Applies, is accepted by the host and takes the next seat. */
    private void takeASeat(VoiceLiveActivity room) {
        applyForASeat(room);
        ChatRoomAccept accept = new ChatRoomAccept();
        accept.userInfo = me();
        // The host's acceptance arrives as a room message for ROOM; the viewer then takes a seat
        // and the mic label switches to ending the mic.
        SocketGateway.deliver(accept, ROOM);
        TestSupport.waitFor("the seat", () -> "结束连麦".equals(text(room, R.id.txt_mic_manager_tag_title)));
    }

    @Test
    public void viewerSeesTheTopBarTheOnlineUsersAndTheSeats() {
        VoiceLiveActivity room = open();
        assertEquals("声优小鹿", text(room, R.id.tv_anchor_nick));
        assertEquals("房间号: 20002", text(room, R.id.tv_room_number));
        // The count, the room number and the notice come from the server's room record at open.
        assertEquals("128", text(room, R.id.tv_online_number));
        assertEquals("欢迎来到电台，文明聊天", text(room, R.id.live_chat_notice));
        TestSupport.waitFor("the online users", () -> shows(room.findViewById(R.id.rv_online_users), "听众小美"));
        // The online list has 3 entries; the wait above ensures the adapter has loaded before
        // counting.
        assertEquals(3, ((RecyclerView) room.findViewById(R.id.rv_online_users)).getAdapter().getItemCount());
        assertTrue(shows(room.findViewById(R.id.recycler_view_stream), "2号麦"));
        assertEquals("申请聊天", text(room, R.id.txt_mic_manager_tag_title));

        ChatRoomNotification notice = new ChatRoomNotification();
        notice.owid = ROOM;
        notice.chat_notice = "今晚唱歌";
        // owid matches the open room, and the displayed notice follows the pushed text.
        SocketGateway.deliver(notice, ROOM);
        TestSupport.waitFor("the new notice", () -> "今晚唱歌".equals(text(room, R.id.live_chat_notice)));
    }

    @Test
    public void actionAreaShowsTheRoomsActivitiesAgainAfterARecharge() {
        JsonObject action = new JsonObject();
        action.addProperty("title", "电台之夜");
        action.addProperty("url", "https://m.example.com/activity/radio.html");
        // The action is added to the server's room record before the room opens, so the first load
        // includes it.
        JsonArray actions = TestSupport.room(server, ROOM).getAsJsonArray("actions");
        actions.add(action);
        VoiceLiveActivity room = open();
        TestSupport.waitFor("the room's activity", () -> shows(room.findViewById(R.id.actions_view), "电台之夜"));
        // Changes the same object held in the server's array, so only a fresh fetch can show the
        // new title.
        action.addProperty("title", "充值有礼");
        // Request code 1 with RESULT_OK and a charge_money extra of 6 is the recharge result that
        // makes the room fetch its activities again.
        shadowOf(room).callOnActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("charge_money", 6));
        TestSupport.waitFor("the activities after the recharge", () -> shows(room.findViewById(R.id.actions_view), "充值有礼"));
    }

    @Test
    public void appliedSeatAcceptedByTheHostPublishesTheUsersStream() {
        VoiceLiveActivity room = open();
        takeASeat(room);
        // For ME = 20001 the expected stream id is "s-20001".
        TestSupport.waitFor("the user's stream", () -> ZegoLiveRoom.publishedStreams().contains("s-" + ME));
        assertTrue(shows(room.findViewById(R.id.recycler_view_stream), "小兔"));
    }

    @Test
    public void endingTheMicGivesTheSeatBack() {
        VoiceLiveActivity room = open();
        takeASeat(room);
        TestSupport.waitFor("the user's stream", () -> ZegoLiveRoom.publishedStreams().contains("s-" + ME));
        // While seated, the same control ends the mic, and the label returns to the apply text.
        room.findViewById(R.id.rl_mic_manager).performClick();
        TestSupport.waitFor("the seat given back", () -> "申请聊天".equals(text(room, R.id.txt_mic_manager_tag_title)));
        // Applying again after giving the seat back must succeed.
        applyForASeat(room);
    }

    @Test
    public void applicationRefusedByTheHostOrByTheServer() {
        VoiceLiveActivity room = open();
        applyForASeat(room);
        ChatRoomRefuse refuse = new ChatRoomRefuse();
        refuse.userInfo = me();
        SocketGateway.deliver(refuse, ROOM);
        // A refusal addressed to this viewer restores the apply label.
        TestSupport.waitFor("the refusal", () -> "申请聊天".equals(text(room, R.id.txt_mic_manager_tag_title)));

        // A second application is answered by the server with an already-applied toast, and no
        // stream is published.
        room.findViewById(R.id.rl_mic_manager).performClick();
        TestSupport.waitFor("the server's refusal", () -> "你已申请过了".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ZegoLiveRoom.publishedStreams().contains("s-" + ME));
    }

    @Test
    public void leavingFromASeatIsConfirmedAndEndsTheUsersStream() {
        ActivityController<VoiceLiveActivity> controller = openController();
        VoiceLiveActivity room = controller.get();
        takeASeat(room);
        TestSupport.waitFor("the user's stream", () -> ZegoLiveRoom.publishedStreams().contains("s-" + ME));
        // While seated, back shows a confirmation first; confirming finishes the room and stops
        // the viewer's stream.
        room.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("on a seat, leaving asks first", room.isFinishing());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.isFinishing());
        assertFalse(ZegoLiveRoom.publishedStreams().contains("s-" + ME));
        // Runs the remaining lifecycle so teardown after leaving a seat also happens.
        controller.pause().stop().destroy();
    }

    @Test
    public void brokenConnectionDropsTheSeatAfterAMinuteUnlessItComesBack() {
        VoiceLiveActivity room = open();
        takeASeat(room);
        ZegoLiveRoom.setNetworkConnected(false);
        // Offline for 30 s, then back: the loss lasted under a minute, so after 40 more seconds
        // (70 s in all) the viewer is still seated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        ZegoLiveRoom.setNetworkConnected(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals("reconnected in time: still seated", "结束连麦", text(room, R.id.txt_mic_manager_tag_title));

        ZegoLiveRoom.setNetworkConnected(false);
        // Offline for 61 s, past one minute: the room shows the failure toast, gives the seat back
        // and stops the stream.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("连接失败", ShadowToast.getTextOfLatestToast());
        assertEquals("申请聊天", text(room, R.id.txt_mic_manager_tag_title));
        assertFalse(ZegoLiveRoom.publishedStreams().contains("s-" + ME));
    }
}
