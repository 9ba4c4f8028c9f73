/*
 * Tests the broadcaster's own voice room as user 20002, reached through the chat room's go-live
 * screen on Wi-Fi, whose start control opens it with the room's push stream. openLive presses
 * start, lets the countdown pass in 4 s of main-looper time, and waits for the seats. The tests
 * then check the mic manager's applicant count, accepting and removing users, joining the room's
 * voice chat, publishing and ending the broadcast, and clearing the stored push stream. Views are
 * located by their text through findViewsWithText, and messages the room sends are captured
 * through SocketGateway.connect.
 */
package com.cydezo.module.live_room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydezo.module.live_room.activity.VoicePushStreamActivity;
import com.cydezo.module.stream.activity.chat.ChatTakeActivity;
import com.cydezo.module.stream.controller.ChatTakeStartPageTest;
import com.cydezo.module.stream.controller.TakeStartPageTest;
import com.cydezo.module_live_room.R;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;
import com.google.gson.JsonObject;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.proto.gateway.ChatRoomAccept;
import la.shanggou.live.proto.gateway.ChatRoomCancel;
import local.server.SocketGateway;

/**
 * The user's own voice broadcast, opened by the chat room's go-live screen (which keeps the room's
 * push stream in "push_url"), with the server, the room gateway and Zego's stand-ins.
 */
public class VoicePushStreamTest extends AppTestBase {
    /**
     * The broadcaster's id. The broadcast is published as "20002_20002" and the host's mic as
     * "s-20002", and the voice chat room is "voice-20002".
     */
    private static final int ME = 20002;

    private VoicePushStreamActivity open() {
        return openController().get();
    }

    /** The broadcast as the chat room's go-live screen opens it: its start page's start, on Wi-Fi. */
    private ActivityController<VoicePushStreamActivity> openController() {
        // The network type is set before the start page opens, since the start page reads it.
        TakeStartPageTest.network(ConnectivityManager.TYPE_WIFI);
        ChatTakeActivity take = ChatTakeStartPageTest.openChatTake(ME);
        ViewGroup start = take.findViewById(com.cydezo.module.stream.R.id.chat_take_start_page);
        // The last child of the start page is its start control; the go-live screen finishes once
        // it has opened the broadcast, and the newest started intent is the one to build.
        start.getChildAt(start.getChildCount() - 1).performClick();
        TestSupport.waitFor("the broadcast opened", take::isFinishing);
        List<Intent> started = TestSupport.started();
        return Robolectric.buildActivity(VoicePushStreamActivity.class, started.get(started.size() - 1)).setup();
    }

    /** Opens the broadcast and starts it: the room's widgets show once the countdown is over. */
    private VoicePushStreamActivity openLive() {
        VoicePushStreamActivity room = open();
        room.findViewById(R.id.btn_voice_push_start).performClick();
        // Four seconds of main-looper time outlast the countdown, after which the room's widgets
        // load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        TestSupport.waitFor("the seats", () -> shows(room.findViewById(R.id.recycler_view_stream), "麦上阿杰"));
        return room;
    }

    /** Whether a shown view says text. */
    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        // findViewsWithText matches case-insensitively on text that contains the query, so the
        // loop keeps only shown views whose text is exactly equal.
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View each : found) {
            if (each.isShown() && ((TextView) each).getText().toString().equals(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clicks the first view whose text contains the given text; if nothing matches, get(0) throws.
     */
    private static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void hostLetsAnApplicantOnAndTakesAUserOff() {
        JsonObject applicant = new JsonObject();
        applicant.addProperty("uid", 20001);
        applicant.addProperty("nickname", "小兔");
        JsonObject second = new JsonObject();
        second.addProperty("uid", 20005);
        second.addProperty("nickname", "小鹿");
        // Two applicants are placed in the server's apply list before opening, so the manager's
        // count starts at 2.
        TestSupport.room(server, ME).getAsJsonArray("mic_applies").add(applicant);
        TestSupport.room(server, ME).getAsJsonArray("mic_applies").add(second);
        List<Object> delivered = new ArrayList<>();
        // Records every message the room sends through the gateway, so the test can see the
        // acceptance it sends.
        SocketGateway.connect((message, key) -> delivered.add(message));
        VoicePushStreamActivity room = openLive();
        TestSupport.waitFor("the applicants' count", () -> shows(room.findViewById(R.id.rl_mic_manager), "2人申请"));
        // an applicant's cancel is counted off
        TestSupport.room(server, ME).getAsJsonArray("mic_applies").remove(second);
        // The cancel carries no fields; the expected count of 1 matches the server's list once the
        // second applicant has been removed.
        SocketGateway.deliver(new ChatRoomCancel(), ME);
        TestSupport.waitFor("the count after the cancel", () -> shows(room.findViewById(R.id.rl_mic_manager), "1人申请"));

        room.findViewById(R.id.rl_mic_manager).performClick();
        // The mic manager dialog is ready once its list has the all-loaded footer and shows the
        // seated user.
        TestSupport.waitFor("the mic manager's lists", () -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已加载全部")
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "麦上阿杰"));
        View manager = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Only one applicant is left, so the first accept button belongs to user 20001, whom the
        // sent ChatRoomAccept must name.
        tap(manager, "同意");
        TestSupport.waitFor("the acceptance", () -> delivered.stream().anyMatch(m -> m instanceof ChatRoomAccept
                && ((ChatRoomAccept) m).userInfo.uid == 20001));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Removing the seated user frees seat 1, which then shows its empty-seat label.
        tap(manager, "下麦");
        TestSupport.waitFor("the seat set free", () -> shows(room.findViewById(R.id.recycler_view_stream), "1号麦"));
        assertFalse(shows(room.findViewById(R.id.recycler_view_stream), "麦上阿杰"));
    }

    @Test
    public void withTheMicrophoneAllowedTheBroadcastJoinsItsVoiceChat() {
        // With both audio permissions granted, the broadcast also logs into the voice chat room
        // and publishes its own stream there.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        openLive();
        TestSupport.waitFor("the voice chat", () -> ZegoLiveRoom.publishedStreams("voice-" + ME).contains(ME + "_" + ME));
        // 16 seconds pass without the join-timeout toast appearing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertFalse("joined in time", "连麦超时，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // a member who comes later is heard until it leaves
        ZegoLiveRoom member = new ZegoLiveRoom();
        member.initSDK("20001", "小兔");
        member.loginRoom("voice-" + ME, (code, streams) -> {
        });
        member.startPublishing("voice-" + ME, "20001_" + ME);
        shadowOf(Looper.getMainLooper()).idle();
        // The host's engine, keyed "20002", plays the member's stream while it is published and
        // stops once the member logs out.
        assertTrue(ZegoLiveRoom.playedBy(String.valueOf(ME)).contains("20001_" + ME));
        member.logoutRoom();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ZegoLiveRoom.playedBy(String.valueOf(ME)).contains("20001_" + ME));
    }

    @Test
    public void startingTheBroadcastPublishesItAndLeavingEndsIt() {
        ActivityController<VoicePushStreamActivity> controller = openController();
        VoicePushStreamActivity room = controller.get();
        // Before starting, only the start layout shows.
        assertTrue(room.findViewById(R.id.layout_voice_push_start).isShown());
        room.findViewById(R.id.btn_voice_push_start).performClick();
        assertTrue(room.findViewById(R.id.live_countdown_view).isShown());
        room.onBackPressed();
        // Back is ignored while the countdown runs.
        assertFalse("back waits for the countdown", room.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        TestSupport.waitFor("the broadcast", () -> ZegoLiveRoom.publishedStreams().contains(ME + "_" + ME));
        TestSupport.waitFor("the host's mic stream", () -> ZegoLiveRoom.publishedStreams().contains("s-" + ME));
        TestSupport.waitFor("the owner's top bar", () -> "声优小鹿".equals(((TextView) room.findViewById(R.id.tv_anchor_nick)).getText().toString()));
        // As the owner, the mic control shows the manager label instead of the apply label.
        assertEquals("连麦管理", ((TextView) room.findViewById(R.id.txt_mic_manager_tag_title)).getText().toString());

        // Once live, back asks for confirmation; confirming stops the broadcast stream and swaps
        // the live content for the end layout.
        room.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ZegoLiveRoom.publishedStreams().contains(ME + "_" + ME));
        assertTrue(room.findViewById(R.id.layout_voice_push_end).isShown());
        assertEquals(View.GONE, room.findViewById(R.id.live_content).getVisibility());
        room.findViewById(R.id.btn_voice_push_end_close).performClick();
        // The end page's close button finishes the activity.
        assertTrue(room.isFinishing());
        controller.pause().stop().destroy();
        // After destroy, the push_url preferences no longer hold stream_sid, so a later start does
        // not reuse the ended stream.
        assertFalse("the broadcast's push stream is forgotten", app.getSharedPreferences("push_url", Context.MODE_PRIVATE).contains("stream_sid"));
    }
}
