/*
 * Checks the parts of the room that depend on orientation, sign-in, server state and gateway
 * pushes, reusing GameLiveRoomTest's route opening and view helpers. Each test opens the room with
 * open(), which waits for the first frame and the info, then turns it with turn(), because under
 * Robolectric a requested orientation alone changes no configuration. Timing goes through idle,
 * waitMenu and tap, which advance the main looper's clock, so timed hides, countdowns and the
 * spacing between taps run without real waiting. The server's JSON, such as the seed object's
 * waits and per-user states, is edited before opening to set what the server answers, and read
 * afterwards to check what the room sent.
 */
package com.cydezo.module.live_room;

import static com.cydezo.module.live_room.GameLiveRoomTest.shows;
import static com.cydezo.module.live_room.GameLiveRoomTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.cydezo.biz.core.event.OpenNobleSuccessEvent;
import com.cydezo.biz.strategy.room.LineQualityUtil;
import com.cydezo.biz.strategy.route.IntentKeys;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.controller.danmu.widget.NewSendBarrageView;
import com.cydezo.module.live_room.controller.game_around_menu.GameAroundMenuContract;
import com.cydezo.module.live_room.controller.gift_across.base.GiftAcrossConfigViewModel;
import com.cydezo.module.live_room.controller.player.game.GamePlayerContract;
import com.cydezo.module.live_room.controller.player.game.GamePlayerController;
import com.cydezo.module_live_room.R;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import la.shanggou.live.cache.UserManager;
import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.AnchorLiveStatusNotify;
import la.shanggou.live.proto.gateway.GiftNotify;
import la.shanggou.live.proto.gateway.GuardToRoomNotify;
import la.shanggou.live.proto.gateway.GuessItem;
import la.shanggou.live.proto.gateway.GuessSubject;
import la.shanggou.live.proto.gateway.GuessUpdate;
import la.shanggou.live.proto.gateway.GuessWin;
import la.shanggou.live.proto.gateway.LiveData;
import la.shanggou.live.proto.gateway.NobleListNotifyNew;
import la.shanggou.live.proto.gateway.RoomUpdateNotify;
import local.server.SocketGateway;

/**
 * The game room's seed, guess entry, ranks, screenshot share, landscape danmu and menu, gift-across
 * banner and live-finished card, in a room opened by its route with the server and room gateway
 * stand-ins.
 */
public class GameRoomPartsTest extends AppTestBase {
    /**
     * Same anchor uid as in GameLiveRoomTest; gateway pushes are addressed to it.
     */
    private static final int ROOM = 10001;

    /** Opens the room and waits for its first frame and its info. */
    private ActivityController<GameLiveActivity> open() {
        ActivityController<GameLiveActivity> room = GameLiveRoomTest.openController(server, ROOM);
        // Done when the guard count view exists, which comes with the first frame, and the title
        // is non-empty, which comes with the info.
        TestSupport.waitFor("the room's first frame and info", () -> room.get().findViewById(R.id.tv_guard) != null
                && text(room.get(), R.id.txt_toolbar_title).length() > 0);
        return room;
    }

    /** Turns the device, as the room's orientation lock asks. */
    private static void turn(ActivityController<GameLiveActivity> room, boolean landscape) {
        // A qualifier with a leading plus changes only the orientation among the current
        // qualifiers. The copied configuration is then handed to the activity and the main looper
        // is run, so the room's reaction is in place when this returns.
        RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
        Configuration config = new Configuration(room.get().getResources().getConfiguration());
        config.orientation = landscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        room.configurationChange(config);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void signIn() {
        // Uid 20001 is also the key under which the seed tests store this user's state in the
        // server's seed users.
        UserManager.setToken("token-20001");
        UserManager.setUser(new User(20001, "小兔"));
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task that falls due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for the landscape menu, shown once the room has turned, and lets a tap's time pass. */
    private static void waitMenu(GameLiveActivity room) {
        // Looked up among the room's controllers by its contract interface.
        GameAroundMenuContract.GameAroundMenuViewActions menu = room.findController(GameAroundMenuContract.GameAroundMenuViewActions.class);
        TestSupport.waitFor("the landscape menu", menu::isMenuVisible);
        idle(600);
    }

    private JsonObject seed() {
        // Gson returns the member itself, so edits to it change what the server answers next.
        return server.data().getAsJsonObject("seed");
    }

    @Test
    public void seedCountsDownInLandscapeThenOffersTheClaim() {
        signIn();
        ActivityController<GameLiveActivity> room = open();
        GameLiveActivity activity = room.get();
        // Upright, the seed isn't shown at all.
        assertFalse("the seed shows in landscape", activity.findViewById(R.id.cl_seed).isShown());
        turn(room, true);
        // the server's clock runs on while the room loads: 90 s less what that took
        TestSupport.waitFor("the countdown", () -> text(activity, R.id.tv_seed_timer).matches("01:[0-3]\\d"));
        assertTrue(activity.findViewById(R.id.cl_seed).isShown());
        assertFalse(activity.findViewById(R.id.tv_seed_available).isShown());
        // Tapping before the countdown ends only shows a toast saying the seed can't be claimed
        // yet.
        activity.findViewById(R.id.cl_seed).performClick();
        assertEquals("种子还不能领取", ShadowToast.getTextOfLatestToast());

        // Ninety more seconds of looper time end the countdown: the timer empties and the claim
        // appears.
        idle(90_000);
        assertEquals("", text(activity, R.id.tv_seed_timer));
        assertTrue("the countdown's end offers the claim", activity.findViewById(R.id.tv_seed_available).isShown());
        // Turning upright hides the claim again.
        turn(room, false);
        assertFalse(activity.findViewById(R.id.tv_seed_available).isShown());
    }

    @Test
    public void seedIsClaimedFromTheServerWhichKeepsTheNextOnesCount() {
        signIn();
        // A first wait of 0 makes the first seed due at once.
        seed().getAsJsonArray("waits").set(0, new com.google.gson.JsonPrimitive(0));
        ActivityController<GameLiveActivity> room = open();
        GameLiveActivity activity = room.get();
        turn(room, true);
        TestSupport.waitFor("the claim", () -> activity.findViewById(R.id.tv_seed_available).isShown());
        idle(1000);
        activity.findViewById(R.id.cl_seed).performClick();
        // The claim goes to the server, which answers with the seeds won, shown in a toast.
        TestSupport.waitFor("the claimed seed", () -> "种子领取成功,获得10种子".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("the next one's 180 s, as the timer floors it", text(activity, R.id.tv_seed_timer).matches("03:00|02:59"));
        assertFalse(activity.findViewById(R.id.tv_seed_available).isShown());
        // The server keeps the user's progress: after this claim the stage is 2.
        assertEquals(2, seed().getAsJsonObject("users").getAsJsonObject("20001").get("stage").getAsInt());
    }

    @Test
    public void lastSeedOfTheDayEndsTheSeeds() {
        signIn();
        JsonObject state = new JsonObject();
        // Stage 6 with nothing left to wait for, so this claim is the day's last.
        state.addProperty("stage", 6);
        state.addProperty("due", 0);
        seed().getAsJsonObject("users").add("20001", state);
        ActivityController<GameLiveActivity> room = open();
        GameLiveActivity activity = room.get();
        turn(room, true);
        TestSupport.waitFor("the claim", () -> activity.findViewById(R.id.tv_seed_available).isShown());
        activity.findViewById(R.id.cl_seed).performClick();
        TestSupport.waitFor("the day's last seed", () -> "已领取100种子，今天的种子已领取完毕".equals(ShadowToast.getTextOfLatestToast()));
        // INVISIBLE rather than GONE hides the seed while keeping its space in the layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.cl_seed).getVisibility());
        assertFalse(activity.findViewById(R.id.tv_seed_available).isShown());
        // Turning away and back again must not bring the seed back the same day.
        turn(room, false);
        turn(room, true);
        assertFalse("none shows again today", activity.findViewById(R.id.cl_seed).isShown());
    }

    @Test
    public void seedAsksASignedOutUserToSignIn() {
        TestSupport.probeRoute("/login/phone/on");
        ActivityController<GameLiveActivity> room = open();
        turn(room, true);
        // Drops the starts recorded so far, so index 0 below is the one caused by the tap.
        TestSupport.started();
        // Signed out, tapping the seed starts the login route.
        room.get().findViewById(R.id.cl_seed).performClick();
        assertEquals(TestSupport.Probe.class.getName(), TestSupport.started().get(0).getComponent().getClassName());
    }

    @Test
    public void rankBarCountsGuardsAndNoblesAndOpensTheirPages() {
        TestSupport.probeRoute("/h5/common/webview");
        GameLiveActivity room = open().get();
        TestSupport.waitFor("the guard count", () -> "守护 5".equals(text(room, R.id.tv_guard)));
        // The join answer carries three nobles, and status 2 shows as live.
        SocketGateway.deliver(GameLiveRoomTest.join(100, 2, 3), ROOM);
        TestSupport.waitFor("the noble count", () -> "贵族 3".equals(text(room, R.id.tv_noble)));
        assertEquals("直播中", text(room, R.id.tv_live_status));
        NobleListNotifyNew nobles = new NobleListNotifyNew();
        // 150,000,000 shows as 1 in units of 亿 (a hundred million), with the fraction dropped.
        nobles.noblemanCountNew = 150_000_000;
        SocketGateway.deliver(nobles, ROOM);
        TestSupport.waitFor("a count in 亿", () -> "贵族 1亿".equals(text(room, R.id.tv_noble)));
        GuardToRoomNotify guards = new GuardToRoomNotify();
        guards.guardType = 1;
        // 20000 guards show as 2 in units of 万 (ten thousand).
        guards.guard = 20000;
        guards.guardGold = 5000;
        SocketGateway.deliver(guards, ROOM);
        TestSupport.waitFor("a count in 万", () -> "守护 2万".equals(text(room, R.id.tv_guard)));

        TestSupport.started();
        // The three taps open their pages in order: guard, noble, star light.
        room.findViewById(R.id.tv_guard).performClick();
        room.findViewById(R.id.tv_noble).performClick();
        room.findViewById(R.id.tv_star_light).performClick();
        List<Intent> pages = TestSupport.started();
        // The guard page's address carries the room id, the anchor's nickname from the route's
        // extras, and ishalf=1.
        Uri guard = Uri.parse(pages.get(0).getStringExtra("web"));
        assertEquals("10001", guard.getQueryParameter("roomId"));
        assertEquals("兔兔主播", guard.getQueryParameter("nickname"));
        assertEquals("1", guard.getQueryParameter("ishalf"));
        assertTrue(pages.get(1).getStringExtra("web").contains("rank/noble"));
        assertEquals("兔兔主播", Uri.parse(pages.get(2).getStringExtra("web")).getQueryParameter("anchorNickname"));
        // The event on its own makes the room open the noble rank page again.
        EventBus.getDefault().post(new OpenNobleSuccessEvent());
        assertTrue("a new noble's page again", TestSupport.started().get(0).getStringExtra("web").contains("rank/noble"));
    }

    @Test
    public void landscapeMenuShowsTheRoomAndHidesAfterFiveSeconds() {
        ActivityController<GameLiveActivity> room = open();
        GameLiveActivity activity = room.get();
        // The button requests landscape, and turn then applies it.
        activity.findViewById(R.id.btn_fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        turn(room, true);
        waitMenu(activity);
        // The menu shows the title, the anchor's nickname and the current quality.
        assertTrue(shows(activity.findViewById(R.id.fl_root_view), "王者荣耀 巅峰赛冲分"));
        assertTrue(shows(activity.findViewById(R.id.fl_root_view), "兔兔主播"));
        assertTrue(shows(activity.findViewById(R.id.fl_root_view), "高清"));
        // After 5 s without a touch the menu hides, and a tap on the gesture view brings it back.
        idle(5000);
        assertFalse("hidden after 5 s", activity.findViewById(R.id.ib_lock_land).isShown());
        tap(activity.findViewById(R.id.gameGestureView));
        assertTrue("a tap shows it", activity.findViewById(R.id.ib_lock_land).isShown());
        // 600 ms between taps, as waitMenu allows.
        idle(600);
        // Locking hides the menu, and a tap then shows only the lock button.
        activity.findViewById(R.id.ib_lock_land).performClick();
        assertFalse("locked, the menu goes", activity.findViewById(R.id.ib_lock_land).isShown());
        tap(activity.findViewById(R.id.gameGestureView));
        assertTrue("a tap shows the lock alone", activity.findViewById(R.id.ib_lock_land).isShown());
        idle(600);
        // Unlocking first, then the back button turns the room upright.
        activity.findViewById(R.id.ib_lock_land).performClick();
        idle(600);
        activity.findViewById(R.id.ivBtnBack).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    /** A finger's tap on a view, as its gesture detector confirms it. */
    private static void tap(View view) {
        // Down and up 50 ms apart make a tap. The 400 ms idle passes the platform's 300 ms
        // double-tap timeout, which a gesture detector waits out before it confirms a single tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(400);
    }

    /** A guess update from the gateway: one guess open for bets for some seconds more. */
    public static GuessUpdate guess(int guessId, int seconds) {
        GuessSubject subject = new GuessSubject();
        subject.guessID = guessId;
        subject.status = 1;
        // endTime and nowTime are whole epoch seconds from the same clock, so the countdown starts
        // at the given seconds. For example, guess(1, 45) gives 45 - 0 = 45, which shows as 45s or
        // 44s. Status 1 marks the guess open, with a single item whose balance is 100.
        subject.endTime = (int) (System.currentTimeMillis() / 1000) + seconds;
        GuessItem item = new GuessItem();
        item.balance = 100;
        subject.items = Collections.singletonList(item);
        GuessUpdate update = new GuessUpdate();
        update.nowTime = (int) (System.currentTimeMillis() / 1000);
        update.subjects = Collections.singletonList(subject);
        return update;
    }

    private static int dialogs() {
        // Counts dialogs shown so far. Tests compare against a count taken before the action, so
        // earlier dialogs don't matter.
        return ShadowDialog.getShownDialogs().size();
    }

    @Test
    public void guessEntryCountsDownInLandscapeAndOpensWithItsGuidesOnce() {
        // The guess switch preference turns guesses on before the room opens.
        PreferenceHelper.getDefault().putBoolean("guess_switch", true);
        TestSupport.probeRoute("/login/phone/on");
        ActivityController<GameLiveActivity> room = open();
        GameLiveActivity activity = room.get();
        turn(room, true);
        int before = dialogs();
        SocketGateway.deliver(guess(1, 45), ROOM);
        TestSupport.waitFor("the guess entry", () -> activity.findViewById(R.id.guess_entry_view) != null
                && activity.findViewById(R.id.guess_entry_view).isShown());
        assertTrue(text(activity, R.id.guess_countdown).matches("4\\ds"));
        assertTrue(text(activity, R.id.new_guess_tips).matches("新竞猜 \\ds"));
        idle(200);
        // Exactly one new dialog appears: the entry's guide.
        assertEquals("the entry's guide bubble", before + 1, dialogs());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        TestSupport.started();
        // Signed out, tapping the entry starts login instead of opening the panel.
        activity.findViewById(R.id.guess_entry_view).performClick();
        assertEquals(TestSupport.Probe.class.getName(), TestSupport.started().get(0).getComponent().getClassName());
        signIn();
        activity.findViewById(R.id.guess_entry_view).performClick();
        idle(200);
        assertTrue(activity.findViewById(R.id.guess_view).isShown());
        // Signed in, the panel opens along with a second guide: a dialog whose pager holds 4 pages
        // of rules.
        assertEquals("the rules pager", before + 2, dialogs());
        ViewPager pager = ShadowDialog.getLatestDialog().findViewById(R.id.notice_content);
        assertEquals(4, pager.getAdapter().getCount());

        ShadowDialog.getLatestDialog().dismiss();
        // In landscape, back requests portrait instead of leaving the room.
        activity.onBackPressed();
        assertEquals("back turns the room upright", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // Once the room is upright, the guess panel is closed.
        turn(room, false);
        assertFalse("the panel closes upright", activity.findViewById(R.id.guess_view).isShown());
        turn(room, true);
        // A second guess reopens the panel without any new dialog, because each guide is shown
        // only once.
        SocketGateway.deliver(guess(2, 30), ROOM);
        idle(200);
        activity.findViewById(R.id.guess_entry_view).performClick();
        idle(200);
        assertTrue(activity.findViewById(R.id.guess_view).isShown());
        assertEquals("each guide shows once", before + 2, dialogs());

        GuessWin win = new GuessWin();
        // A win in this room with one award shows a dialog counting 1 reward.
        win.owid = ROOM;
        win.awards = Collections.singletonList("100");
        SocketGateway.deliver(win, ROOM);
        TestSupport.waitFor("the win", () -> dialogs() == before + 3);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "恭喜竞猜获胜，获得 1 份奖励"));
    }

    @Test
    public void newGuessInPortraitPromptsToTurnTheScreen() {
        PreferenceHelper.getDefault().putBoolean("guess_switch", true);
        GameLiveActivity activity = open().get();
        // Upright, a new guess shows a prompt with its countdown instead of the entry.
        SocketGateway.deliver(guess(1, 45), ROOM);
        TestSupport.waitFor("the prompt", () -> activity.findViewById(R.id.ver_new_guess_countdown) != null
                && activity.findViewById(R.id.ver_new_guess_countdown).isShown());
        assertTrue(text(activity, R.id.ver_new_guess_countdown).matches("新竞猜 \\ds"));
        assertFalse(activity.findViewById(R.id.guess_entry_view).isShown());
        // The prompt's icon requests landscape, hides the prompt and stores first_guess as false,
        // so the tip never shows again.
        activity.findViewById(R.id.ver_new_guess_ic).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertFalse(activity.findViewById(R.id.ver_new_guess_countdown).isShown());
        assertFalse("the first guess's tip by the full-screen button is gone for good", PreferenceHelper.getDefault().getBoolean("first_guess", true));
    }

    @Test
    public void screenshotOffersToShareTheCapturedRoom() {
        GameLiveActivity activity = open().get();
        int before = dialogs();
        // A change notified on an external image's URI makes the room save one capture under the
        // cache's screenshots folder and offer to share it.
        activity.getContentResolver().notifyChange(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"), null);
        TestSupport.waitFor("the share popup", () -> dialogs() == before + 1);
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        File[] saved = new File(activity.getCacheDir(), "screenshots").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // Accepting opens a second dialog listing the share targets.
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("the share targets", before + 2, dialogs());
    }

    @Test
    public void landscapeDanmuShowsOthersChatAndTheUsersOwnOnce() {
        signIn();
        ActivityController<GameLiveActivity> room = open();
        GameLiveActivity activity = room.get();
        SocketGateway.deliver(GameLiveRoomTest.chat(30003, "路人丙", "竖屏的话"), ROOM);
        // Upright, even 1.5 s after a chat, the landscape overlay has not been created.
        idle(1500);
        assertEquals("no overlay in portrait", null, activity.findViewById(R.id.rl_recreation_hor));
        turn(room, true);
        SocketGateway.deliver(GameLiveRoomTest.chat(30003, "路人丙", "主播好"), ROOM);
        // Once the room has turned, a chat creates the overlay.
        TestSupport.waitFor("the overlay", () -> activity.findViewById(R.id.rl_recreation_hor) != null);
        idle(1000);
        assertTrue(shows(activity.findViewById(R.id.rl_recreation_hor), "主播好"));

        waitMenu(activity);
        // The menu's input opens the landscape send bar.
        activity.findViewById(R.id.etBottomMenuInputLand).performClick();
        NewSendBarrageView input = activity.findViewById(R.id.recreation_send_barrage_land);
        assertTrue(input.isShown());
        ((EditText) input.findViewById(R.id.et_danmu)).setText("横屏发言");
        input.findViewById(R.id.btn_send_danmu).performClick();
        TestSupport.waitFor("the user's danmu", () -> shows(activity.findViewById(R.id.rl_recreation_hor), "横屏发言"));
        idle(500);
        ViewGroup lines = activity.findViewById(R.id.dm_game_hor_general);
        // Counting the danmu lines that hold the sent text must give exactly one.
        int own = 0;
        for (int i = 0; i < lines.getChildCount(); i++) {
            own += "横屏发言".equals(((TextView) lines.getChildAt(i)).getText().toString()) ? 1 : 0;
        }
        assertEquals(1, own);

        idle(600);
        activity.findViewById(R.id.ivBottomMenuHotLand).performClick();
        // The hot-words list is a dialog, and choosing its second item sends it as a danmu.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        TestSupport.waitFor("the hot word sent", () -> shows(activity.findViewById(R.id.rl_recreation_hor), "主播加油"));

        idle(600);
        // The danmu button turns landscape danmu off: a toast appears and the lines are hidden.
        activity.findViewById(R.id.ivGameBottomMenuDanMuLand).performClick();
        assertEquals("弹幕已关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.dm_game_hor_general).isShown());
    }

    @Test
    public void qualityChosenInLandscapePlaysAndIsKeptForTheNextRoom() {
        ActivityController<GameLiveActivity> room = open();
        turn(room, true);
        waitMenu(room.get());
        // The quality button lists its choices in a dialog. Item 1 becomes the shown quality and
        // is stored as quality 3 in LineQualityUtil.
        room.get().findViewById(R.id.tvDefinite).performClick();
        AlertDialog lines = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(lines).clickOnItem(1);
        assertEquals("超清", text(room.get(), R.id.tvDefinite));
        assertEquals(3, LineQualityUtil.getNewQuality());
        room.pause().stop().destroy();

        ActivityController<GameLiveActivity> next = open();
        turn(next, true);
        waitMenu(next.get());
        // The next room reads the stored quality and shows the same choice.
        assertEquals("超清", text(next.get(), R.id.tvDefinite));
    }

    @Test
    public void landscapeSettingsKeepBrightnessAndVolumeInBoundsAndSetTheDanmu() {
        ActivityController<GameLiveActivity> room = open();
        GameLiveActivity activity = room.get();
        turn(room, true);
        // A chat is sent first so the danmu lines exist before the settings change their alpha.
        SocketGateway.deliver(GameLiveRoomTest.chat(30003, "路人丙", "主播好"), ROOM);
        waitMenu(activity);
        TestSupport.waitFor("the overlay", () -> activity.findViewById(R.id.rl_recreation_hor) != null);
        idle(1000);
        activity.findViewById(R.id.ivTopMenuSet).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        SeekBar brightness = settings.findViewById(R.id.sb_brightness);
        brightness.setProgress(0);
        // Progress 0 maps to 1/255 rather than 0, so the window never goes fully dark; progress
        // 255 maps to 1.
        assertEquals("never fully dark", 1 / 255f, activity.getWindow().getAttributes().screenBrightness, 1e-6);
        brightness.setProgress(255);
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 1e-6);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        SeekBar volume = settings.findViewById(R.id.sb_volume);
        volume.setProgress(100);
        // A volume progress of 100 sets the music stream to its maximum, and 0 silences it.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        volume.setProgress(0);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        ((SeekBar) settings.findViewById(R.id.sb_danmu_alpha)).setProgress(40);
        ViewGroup lines = activity.findViewById(R.id.dm_game_hor_general);
        // A danmu alpha of 40 gives the lines an alpha of 0.4.
        assertEquals(0.4f, lines.getChildAt(0).getAlpha(), 1e-6);
        ((RadioButton) settings.findViewById(R.id.rb_danmu_top)).performClick();
        // Placing danmu at the top raises the overlay with a bottom margin.
        assertTrue("the danmu keeps to the top", ((ViewGroup.MarginLayoutParams) activity.findViewById(R.id.rl_recreation_hor)
                .getLayoutParams()).bottomMargin > 0);
        settings.dismiss();

        idle(1000);
        activity.findViewById(R.id.ivTopMenuSet).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // Reopened, the settings show the last values chosen.
        assertEquals(255, ((SeekBar) again.findViewById(R.id.sb_brightness)).getProgress());
        assertEquals(40, ((SeekBar) again.findViewById(R.id.sb_danmu_alpha)).getProgress());
        assertTrue(((RadioButton) again.findViewById(R.id.rb_danmu_top)).isChecked());
    }

    @Test
    public void landscapeMenuFollowsTheAnchorOnceSignedIn() {
        TestSupport.probeRoute("/login/phone/on");
        ActivityController<GameLiveActivity> room = open();
        GameLiveActivity activity = room.get();
        turn(room, true);
        waitMenu(activity);
        activity.findViewById(R.id.btnTopFollow).performClick();
        // Signed out, following starts the login route.
        assertEquals(TestSupport.Probe.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        signIn();
        idle(1000);
        activity.findViewById(R.id.btnTopFollow).performClick();
        // Signed in, the follow reaches the server, whose room data then records follow as 1.
        TestSupport.waitFor("followed", () -> "已关注".equals(text(activity, R.id.btnTopFollow)));
        assertEquals(1, server.data().getAsJsonArray("rooms").get(0).getAsJsonObject().get("follow").getAsInt());
        room.pause().stop().destroy();

        ActivityController<GameLiveActivity> next = open();
        turn(next, true);
        waitMenu(next.get());
        // A new room reads the follow state back from the server and shows it.
        TestSupport.waitFor("still followed", () -> "已关注".equals(text(next.get(), R.id.btnTopFollow)));
    }

    @Test
    public void liveFinishedCardRecommendsALiveRoomThatOpensByItsRoute() {
        GameLiveActivity activity = open().get();
        // The server's room status and the pushed live data both say 0, so any reload the push
        // causes sees the same state.
        server.data().getAsJsonArray("rooms").get(0).getAsJsonObject().addProperty("status", 0);
        RoomUpdateNotify stopped = new RoomUpdateNotify();
        stopped.liveData = new LiveData();
        stopped.liveData.status = 0;
        stopped.liveData.online = 0;
        SocketGateway.deliver(stopped, ROOM);
        TestSupport.waitFor("the card", () -> activity.findViewById(R.id.layout_living) != null
                && activity.findViewById(R.id.layout_living).isShown());
        // The finished card shows a recommended live room's title and nickname; the toolbar's
        // controls hide and the player stops.
        assertTrue(shows(activity.findViewById(R.id.layout_player), "和平精英 四排上分"));
        assertTrue(shows(activity.findViewById(R.id.layout_player), "阿七"));
        assertFalse("the toolbar's controls step aside", activity.findViewById(R.id.txt_toolbar_title).isShown());
        GamePlayerController player = (GamePlayerController) activity.findController(GamePlayerContract.GamePlayerView.class);
        assertFalse("the player stops", player.isPlaying());

        AnchorLiveStatusNotify back = new AnchorLiveStatusNotify();
        // Type 2 brings the anchor back: the card goes, the toolbar returns, and within 200 ms the
        // player plays again.
        back.type = 2;
        SocketGateway.deliver(back, ROOM);
        TestSupport.waitFor("the card gone", () -> !activity.findViewById(R.id.layout_living).isShown());
        assertTrue(activity.findViewById(R.id.txt_toolbar_title).isShown());
        idle(200);
        assertTrue("and plays again", player.isPlaying());
        // Another end shows the card once more.
        SocketGateway.deliver(stopped, ROOM);
        TestSupport.waitFor("the card again", () -> activity.findViewById(R.id.layout_living).isShown());

        TestSupport.started();
        // Tapping the card opens the recommended room, anchor uid 10002, in a new GameLiveActivity
        // and finishes this one.
        activity.findViewById(R.id.layout_living).performClick();
        List<Intent> started = TestSupport.started();
        assertEquals(GameLiveActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals(10002, started.get(0).getIntExtra(IntentKeys.GameLiveRoomKeys.ANCHOR_UID, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void giftAcrossBannerShowsTheConfiguredGiftsInTurnAndTracksItsTap() {
        GameLiveActivity activity = open().get();
        // Gifts are pushed only after the banner settings have loaded.
        TestSupport.waitFor("the banner settings", () -> ViewModelProviders.of(activity)
                .get(GiftAcrossConfigViewModel.class).getGiftBanners().getValue() != null);
        GiftNotify flower = GameLiveRoomTest.gift(30004, "土豪丁");
        // A gift with gid 1 and a different name. The banner's first text is the gid 7 gift, so
        // this one is not shown there.
        flower.gid = 1;
        flower.gname = "小花";
        SocketGateway.deliver(flower, ROOM);
        SocketGateway.deliver(GameLiveRoomTest.gift(30004, "土豪丁"), ROOM);
        SocketGateway.deliver(GameLiveRoomTest.gift(30005, "土豪戊"), ROOM);
        TestSupport.waitFor("the banner", () -> activity.findViewById(R.id.tv_gift_across).isShown());
        assertEquals("土豪丁 送出 2 个火箭", text(activity, R.id.tv_gift_across));
        activity.findViewById(R.id.tv_gift_across).performClick();
        // The tap is reported to the server as a gift_across event carrying the sender's uid and
        // gift id 7.
        TestSupport.event(server, "v3", "gift_across", "fuid", "30004", "v1", "7");
        // Each banner entry stays for 5 s; the next sender's gift follows, and after the last one
        // the banner hides.
        idle(5000);
        assertEquals("the next in turn", "土豪戊 送出 2 个火箭", text(activity, R.id.tv_gift_across));
        idle(5000);
        assertFalse(activity.findViewById(R.id.tv_gift_across).isShown());
    }
}
