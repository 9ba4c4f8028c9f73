/*
 * Drives GameLiveActivity under Robolectric along the user's paths. The room is opened by its
 * route, and gateway messages are pushed with SocketGateway.deliver, addressed to a room id. The
 * server's state is read or edited as the JSON that server.data() returns, so a later load answers
 * with the edit. openController and openRendered set the order every test follows: build the
 * route, take the intent it started, set the activity up, then wait for the asynchronous first
 * frame and info before touching views. Where a test needs a signed-in user, UserManager is set
 * before the room opens, and the static helpers are shared with GameRoomPartsTest.
 */
package com.cydezo.module.live_room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.event.RefreshActionsEvent;
import com.cydezo.biz.core.event.SeedChangeEvent;
import com.cydezo.biz.strategy.route.IntentKeys;
import com.cydezo.biz.strategy.route.RoutePaths;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.util.GiftShieldUtil;
import com.cydezo.module_live_room.R;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import la.shanggou.live.cache.UserManager;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.GiftNotify;
import la.shanggou.live.proto.gateway.LiveData;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import local.server.LocalServer;
import local.server.SocketGateway;

/**
 * The game room, opened by its route as the home's lists open it, with the server and the room
 * gateway stand-ins.
 */
public class GameLiveRoomTest extends AppTestBase {
    /**
     * Anchor uid the room is opened with, and the id socket messages are addressed to. The first
     * test checks that the view model reports it as the room id, and another test checks that a
     * delivery to a different id leaves this room unchanged.
     */
    private static final int ROOM = 10001;

    /**
     * Returns as soon as setup ends, before the first frame's widgets or the room's info have
     * arrived. Callers that need them wait with TestSupport.waitFor.
     */
    private GameLiveActivity open(int anchorUid) {
        return openController(server, anchorUid).get();
    }

    /** Opens the anchor's room by its route, with the extras the home's lists pass. */
    static ActivityController<GameLiveActivity> openController(LocalServer server, int anchorUid) {
        // Robolectric records a started activity without launching it, so navigating the route
        // only yields the intent, with these extras and a play URL on the local server.
        ARouter.getInstance().build(RoutePaths.LIVEROOM_GAME_LIVE)
                .withInt(IntentKeys.GameLiveRoomKeys.ANCHOR_UID, anchorUid)
                .withString(IntentKeys.GameLiveRoomKeys.ROOM_NICKNAME, "兔兔主播")
                .withInt(IntentKeys.GameLiveRoomKeys.ROOM_CATEGORY_ID, 1)
                .withString(IntentKeys.GameLiveRoomKeys.PLAY_URL, server.baseUrl() + "live/" + anchorUid + ".flv")
                .navigation();
        List<Intent> started = TestSupport.started();
        // The last intent in the list is the newest one, the one this navigation produced, even if
        // earlier starts are still recorded.
        Intent intent = started.get(started.size() - 1);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // attached and isShown can be true.
        return Robolectric.buildActivity(GameLiveActivity.class, intent).setup();
    }

    /**
     * Opens the room and waits for its first frame and its info, and for its opening loads' answers: a late one
     * would undo a test's later change of the data.
     */
    private GameLiveActivity openRendered() {
        GameLiveActivity room = open(ROOM);
        TestSupport.waitFor("the room's title", () -> "王者荣耀 巅峰赛冲分".equals(text(room, R.id.txt_toolbar_title)));
        TestSupport.endBackgroundWork();
        // Idling after endBackgroundWork runs whatever the finished loads posted to the main
        // thread, so none of it lands after the test's own changes.
        shadowOf(Looper.getMainLooper()).idle();
        return room;
    }

    static String text(GameLiveActivity room, int id) {
        // Casts without a check, so the id must name a TextView in the room's view tree; an id
        // that isn't found fails with a NullPointerException.
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    /** Whether a shown view of the room says text. */
    static boolean shows(View view, String text) {
        // isShown is false when this view or any ancestor isn't visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return false;
        }
        // Only a whole-text match counts; text found inside a longer line does not.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            // Searches depth-first through the children and stops at the first match.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void waitShown(GameLiveActivity room, String text) {
        // Searches from the activity window's decor view, so text inside a dialog, which has its
        // own window, isn't found here.
        TestSupport.waitFor("\"" + text + "\" shown", () -> shows(room.getWindow().getDecorView(), text));
    }

    /** The gateway's answer to joining the room: its watchers, live status and nobles online. */
    static RoomJoinResp join(int online, int status, int nobles) {
        // Only liveData is filled. The tests use status 2 for a live anchor and 0 for one not yet
        // live, and online is the watcher count the toolbar formats.
        RoomJoinResp join = new RoomJoinResp();
        join.liveData = new LiveData();
        join.liveData.online = online;
        join.liveData.status = status;
        join.liveData.onlineNoblemanNew = nobles;
        return join;
    }

    static ChatNotify chat(int uid, String nickname, String txt) {
        ChatNotify notify = new ChatNotify();
        // The gateway's own User type is spelled out because the imported User is the app model
        // that UserManager takes.
        notify.user = new la.shanggou.live.proto.gateway.User();
        notify.user.uid = uid;
        notify.user.nickname = nickname;
        notify.txt = txt;
        return notify;
    }

    static GiftNotify gift(int uid, String nickname) {
        GiftNotify notify = new GiftNotify();
        notify.user = new la.shanggou.live.proto.gateway.User();
        notify.user.uid = uid;
        notify.user.nickname = nickname;
        // gid 7 and a count of 2 are what the gift card, the danmu line and GameRoomPartsTest's
        // banner tap event check for.
        notify.gid = 7;
        notify.gname = "火箭";
        notify.num = 2;
        return notify;
    }

    @Test
    public void roomOpensAndItsFirstFrameSetsUpTheWidgets() {
        GameLiveActivity room = open(ROOM);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
        assertEquals(ROOM, room.getRoomViewModel().getRoomId());
        // The widgets come with the first frame, after setup has returned, hence the wait before
        // any of them are looked up.
        TestSupport.waitFor("the first frame's widgets", () -> room.findViewById(R.id.danmu_list_view) != null);
        assertNotNull(room.findViewById(R.id.tv_guard));
        assertNotNull(room.findViewById(R.id.cl_seed));
        TestSupport.waitFor("the room's title", () -> "王者荣耀 巅峰赛冲分".equals(text(room, R.id.txt_toolbar_title)));
        // The guard count comes from the server's room data.
        TestSupport.waitFor("the guard count", () -> "守护 5".equals(text(room, R.id.tv_guard)));
    }

    @Test
    public void roomInfoFailingShowsTheServersMessage() {
        // The server has no room for this anchor uid: its error message appears as a toast, and
        // the title is never filled in.
        GameLiveActivity room = open(99999);
        TestSupport.waitFor("the error toast", () -> "房间不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(room, R.id.txt_toolbar_title));
    }

    @Test
    public void toolbarShowsTheWatcherCountFromTheSocketAndTurnsTheScreen() {
        GameLiveActivity room = openRendered();
        // 12345 watchers with status 2 show as 1.2 in units of 万 (ten thousand), with the watching
        // wording.
        RoomJoinResp join = join(12345, 2, 0);
        SocketGateway.deliver(join, ROOM);
        TestSupport.waitFor("the watcher count", () -> "1.2万人正在观看".equals(text(room, R.id.txt_view_num)));
        join.liveData.status = 0;
        join.liveData.online = 12;
        // The same answer addressed to ROOM + 1 must leave this room's count as it was; idling
        // runs the delivery out before the check.
        SocketGateway.deliver(join, ROOM + 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("another room's count is not this room's", "1.2万人正在观看", text(room, R.id.txt_view_num));
        // Status 0 switches the wording to waiting, and 12 is below ten thousand, so it shows in
        // full.
        SocketGateway.deliver(join, ROOM);
        TestSupport.waitFor("the waiting count", () -> "12人正在等待主播".equals(text(room, R.id.txt_view_num)));

        // The full-screen button only requests sensor landscape; nothing here turns the
        // configuration.
        room.findViewById(R.id.btn_fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, room.getRequestedOrientation());
    }

    @Test
    public void danmuListShowsTheHistoryThenTheSocketsChatAndGifts() {
        GameLiveActivity room = openRendered();
        // The history is replayed one line per 500 ms of main-looper time, so each poll advances
        // the clock by that much before looking for the last line.
        TestSupport.waitFor("the history, a line each 500 ms", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shows(room.getWindow().getDecorView(), "土豪乙 送出 3 个小花");
        });
        assertTrue(shows(room.getWindow().getDecorView(), "路人甲：前排占座"));
        // A live chat after the history shows as the nickname, a full-width colon, then the text.
        SocketGateway.deliver(chat(30003, "路人丙", "主播好"), ROOM);
        waitShown(room, "路人丙：主播好");
    }

    @Test
    public void giftMessageShowsAGiftCardUnlessOthersGiftsAreHidden() {
        GameLiveActivity room = openRendered();
        // Another user's gift, with nobody signed in, gets both a card and a danmu line.
        SocketGateway.deliver(gift(30004, "土豪丁"), ROOM);
        waitShown(room, "土豪丁");
        View card = room.findViewById(R.id.vGiftCardItemUp);
        assertTrue(card.isShown());
        assertTrue(shows(card, "送出 火箭"));
        assertTrue(shows(card, "×2"));
        waitShown(room, "土豪丁 送出 2 个火箭");

        // With others' gifts hidden, the danmu line still appears, but there is no card for that
        // sender.
        GiftShieldUtil.setGiftShielded(true);
        SocketGateway.deliver(gift(30005, "土豪戊"), ROOM);
        waitShown(room, "土豪戊 送出 2 个火箭");
        assertFalse("a hidden gift has no card", shows(room.findViewById(R.id.fl_gift_card), "土豪戊"));
        // Signed in as uid 20001, a gift from that same uid still gets its card despite the
        // shield.
        UserManager.setToken("token-20001");
        UserManager.setUser(new User(20001, "小兔"));
        SocketGateway.deliver(gift(20001, "小兔"), ROOM);
        TestSupport.waitFor("the user's own gift card", () -> shows(room.findViewById(R.id.fl_gift_card), "小兔"));
    }

    @Test
    public void sentDanmuReachesTheServerAndComesBackThroughTheSocket() {
        UserManager.setToken("token-20001");
        UserManager.setUser(new User(20001, "小兔"));
        GameLiveActivity room = openRendered();
        // Tapping the collapsed input opens the bar with the edit field.
        room.findViewById(R.id.tv_input).performClick();
        assertTrue(room.findViewById(R.id.et_danmu).isShown());
        ((EditText) room.findViewById(R.id.et_danmu)).setText("主播加油");
        room.findViewById(R.id.btn_send_danmu).performClick();
        waitShown(room, "小兔：主播加油");
        // The server appended the sent chat to the room's history after the one entry it started
        // with, so index 1 is this message.
        JsonObject sent = server.data().getAsJsonArray("rooms").get(0).getAsJsonObject()
                .getAsJsonObject("history").getAsJsonArray("listChats").get(1).getAsJsonObject();
        assertEquals("主播加油", sent.getAsJsonObject("content").get("txt").getAsString());
        assertFalse("the bar collapses after sending", room.findViewById(R.id.et_danmu).isShown());
    }

    @Test
    public void aTapOutsideTheOpenInputClosesItAndGoesNoFurther() {
        UserManager.setToken("token-20001");
        UserManager.setUser(new User(20001, "小兔"));
        GameLiveActivity room = openRendered();
        room.findViewById(R.id.tv_input).performClick();
        View fullscreen = room.findViewById(R.id.btn_fullscreen);
        int[] at = new int[2];
        fullscreen.getLocationOnScreen(at);
        // The tap lands at the centre of the full-screen button in screen coordinates: its
        // on-screen location plus half its size.
        float x = at[0] + fullscreen.getWidth() / 2f;
        float y = at[1] + fullscreen.getHeight() / 2f;
        // Both events go to the activity, so any handling in its dispatchTouchEvent sees them
        // before the views do.
        room.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        room.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(room.findViewById(R.id.et_danmu).isShown());
        // The orientation staying portrait shows that the button beneath never got the click.
        assertEquals("the tap reached the button beneath", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
    }

    @Test
    public void sendingWhileSignedOutAsksToSignIn() {
        // The login route starts TestSupport.Probe, so a request to sign in shows up as that class
        // being started.
        TestSupport.probeRoute("/login/phone/on");
        GameLiveActivity room = openRendered();
        room.findViewById(R.id.tv_input).performClick();
        // While signed out, even opening the input starts the login route.
        assertEquals(TestSupport.Probe.class.getName(), TestSupport.started().get(0).getComponent().getClassName());

        // Tapping the send text and the send button also leads only to login.
        room.findViewById(R.id.tv_send_danmu).performClick();
        ((EditText) room.findViewById(R.id.et_danmu)).setText("你好");
        room.findViewById(R.id.btn_send_danmu).performClick();
        assertEquals(TestSupport.Probe.class.getName(), TestSupport.started().get(0).getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        // The history still holds only the one entry it started with.
        assertEquals("nothing was sent", 1, server.data().getAsJsonArray("rooms").get(0).getAsJsonObject()
                .getAsJsonObject("history").getAsJsonArray("listChats").size());
    }

    @Test
    public void actionAreaShowsTheRoomsActivitiesAndLoadsThemAgainOnRequest() {
        GameLiveActivity room = openRendered();
        // The server's first action is shown. Replacing it and posting RefreshActionsEvent must
        // make the room load the actions again.
        waitShown(room, "签到有礼");
        JsonObject action = new JsonObject();
        action.addProperty("title", "新春活动");
        action.addProperty("url", "https://m.example.com/activity/spring.html");
        JsonObject data = server.data().getAsJsonArray("rooms").get(0).getAsJsonObject();
        data.getAsJsonArray("actions").set(0, action);
        EventBus.getDefault().post(new RefreshActionsEvent());
        waitShown(room, "新春活动");
    }

    @Test
    public void seedChangeRefreshesTheRoom() {
        GameLiveActivity room = openRendered();
        server.data().getAsJsonArray("rooms").get(0).getAsJsonObject().addProperty("title", "决赛夜");
        // A SeedChangeEvent with its state left at the default is posted and run out first; only
        // the one with state 1 must reload the room info and show the new title.
        SeedChangeEvent ignored = new SeedChangeEvent();
        EventBus.getDefault().post(ignored);
        shadowOf(Looper.getMainLooper()).idle();
        SeedChangeEvent refresh = new SeedChangeEvent();
        refresh.state = 1;
        EventBus.getDefault().post(refresh);
        TestSupport.waitFor("the refreshed title", () -> "决赛夜".equals(text(room, R.id.txt_toolbar_title)));
    }

    @Test
    public void firstEnterFlagIsClearedWhenTheRoomIsLeft() {
        ActivityController<GameLiveActivity> controller = openController(server, ROOM);
        // The first room opened in the test reports a first enter.
        assertTrue(controller.get().isFirstEnter());
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        // Back only marks the activity as finishing; the controller drives the rest of the
        // teardown, so it is destroyed before the next room opens.
        controller.pause().stop().destroy();
        assertFalse(open(ROOM).isFirstEnter());
    }
}
