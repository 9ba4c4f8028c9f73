package com.dravavik.live.tv;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.cydezo.biz.strategy.route.IntentKeys;
import com.cydezo.biz.strategy.route.RoutePaths;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.module.live_room.GameRoomPartsTest;
import com.cydezo.module.stream.controller.TakeStartPageTest;
import com.google.gson.JsonElement;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import la.shanggou.live.cache.UserManager;
import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.ChatRoomAccept;
import la.shanggou.live.proto.gateway.GiftNotify;
import la.shanggou.live.proto.gateway.LiveData;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.proto.gateway.RoomUpdateNotify;
import la.shanggou.live.proto.gateway.User;
import local.server.SocketGateway;


/**
 * README's start command (mvn -B test -Dtest=StartApp): starts the program as Android does, the
 * manifest's Application and then its launcher, with the server stand-in running, follows the
 * first run (agreement, whose service agreement link opens the H5 page, then back to accept it; splash
 * ad, skip) to the home screen (its update offer, then its tabs and the
 * index's recommend page), its nearby and 约呗 tabs, then its game tab; back on the recommend page, a tap on a room
 * goes through the transit to the game room (with a chat line and a gift from the room gateway), turns it
 * to landscape (its menu, seed, guess entry and danmu, the guess guide, the settings), takes a screenshot to share, sees the live-finished card when
 * the anchor stops, goes back to the home's "mine" tab, whose login card opens the sign-in by phone (the user
 * signs in as the server's user 20001; the tab shows the profile) and, signed in, opens its task centre (the H5 page), then the
 * nearby tab, where a person's chat button opens the one-to-one chat,
 * the discover and messages tabs, opens the make-friend and play pages by their routes, then enters the make-friend
 * page's first chat room through the transit, a voice room (where the user takes a mic seat the host grants) and the
 * youth-mode room, signs out and, as the room's owner 20002, in again from the mine tab's go-live button, goes live by
 * voice (the chat room's go-live page, whose start
 * opens the broadcast) and opens the broadcast's notice editor, then goes to the game tab's "more" category (all the
 * categories, then their editor), and to the go-live choice again, going live by video: the go-live screen's start
 * page (with the room password page its lock opens), the live with the room's messages and, on leaving, its end page,
 * closed; then the anchor's cover screen by its route. It prints what each screen shows and saves it as
 * target/screens/N-name.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {
    private int shots;
    private ActivityController<? extends Activity> homeScreen;

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in at " + server.baseUrl());
        for (JsonElement entry : server.data().getAsJsonObject("udata").getAsJsonArray("hekafei_group")) {
            String key = entry.getAsJsonObject().get("key_word").getAsString();
            if ("nearby_people".equals(key) || "make_friends".equals(key)) {
                entry.getAsJsonObject().addProperty("value", "1");
            }
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(screen(launch.getComponent().getClassName()), launch).setup().visible().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        show("agreement", splash.getClass().getSimpleName() + " with its first-run agreement", agreement.getWindow().getDecorView());
        // Its service agreement link opens the H5 page; back returns to the agreement, which the user accepts.
        agreement.findViewById(R.id.tv_agreement_1).performClick();
        Activity agreementPage = h5(shadowOf(app).getNextStartedActivity());
        show("agreement-page", agreementPage.getClass().getSimpleName() + " (" + RoutePaths.H5_COMMON_WEBVIEW + "), the service agreement",
                agreementPage.getWindow().getDecorView());
        agreementPage.onBackPressed();
        agreement.findViewById(R.id.btn_ok).performClick();
        TestSupport.waitFor("the splash ad", () -> splash.findViewById(R.id.ll_count).isShown());
        show("splash-ad", splash.getClass().getSimpleName() + " showing the ad", splash.getWindow().getDecorView());
        splash.findViewById(R.id.ll_count).performClick();
        Intent home = shadowOf(splash).getNextStartedActivity();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient.setDeviceLocation(new AMapLocation(116.40, 39.90, "中国", "北京市", "北京市", "东城区"));
        ResolveInfo target = app.getPackageManager().resolveActivity(home, 0);
        homeScreen = Robolectric.buildActivity(screen(target.activityInfo.name), home).setup().visible();
        Activity homepage = homeScreen.get();
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        TestSupport.waitFor("the update offer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        show("update", "the home's update offer", update.getWindow().getDecorView());
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        RecyclerView rooms = homepage.findViewById(R.id.rv_live_list);
        TestSupport.waitFor("the recommended rooms", () -> rooms.getChildCount() > 0);
        show("home", homepage.getClass().getSimpleName() + " (" + home.getDataString() + "): its tabs and the index's recommend page",
                homepage.getWindow().getDecorView());

        // The server's configuration turns the index's nearby tab on; the user opens it.
        ArrayList<View> nearbyTab = new ArrayList<>();
        TestSupport.waitFor("the nearby tab", () -> {
            homepage.findViewById(R.id.tb_home).findViewsWithText(nearbyTab, "附近人", View.FIND_VIEWS_WITH_TEXT);
            return !nearbyTab.isEmpty();
        });
        nearbyTab.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        TestSupport.waitFor("the people nearby", () -> homepage.findViewById(com.dravavik.live.friend.R.id.recycler_view) != null
                && ((RecyclerView) homepage.findViewById(com.dravavik.live.friend.R.id.recycler_view)).getChildCount() > 0);
        show("nearby", "the index's nearby tab (HomeNearbyFragment, /friend/nearbyfragment)", homepage.getWindow().getDecorView());
        // The configuration turns the 约呗 tab on too, after the nearby tab: the people's posts.
        ArrayList<View> friendTab = new ArrayList<>();
        homepage.findViewById(R.id.tb_home).findViewsWithText(friendTab, "约呗", View.FIND_VIEWS_WITH_TEXT);
        friendTab.get(0).performClick();
        TestSupport.waitFor("the posts", () -> ((RecyclerView) homepage.findViewById(com.dravavik.live.friend.R.id.rv_page)).getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        show("friend-home", "the index's 约呗 tab (FriendHomeFragment, " + RoutePaths.FriendRoutes.FRIEND_HOME_PAGE + ")", homepage.getWindow().getDecorView());
        AMapLocationClient.setDeviceLocation(null);

        // The index's game tab: its list, where a tap on a room opens the game room.
        ArrayList<View> gameTab = new ArrayList<>();
        homepage.findViewById(R.id.tb_home).findViewsWithText(gameTab, "游戏", View.FIND_VIEWS_WITH_TEXT);
        gameTab.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = homepage.findViewById(R.id.vp_home);
        RecyclerView games = ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView().findViewById(R.id.list);
        TestSupport.waitFor("the game list", () -> games.getAdapter() != null && games.getAdapter().getItemCount() > 4);
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        show("game-list", "the index's game tab (ListFragment): banners, categories, feed sections, recommended anchors",
                homepage.getWindow().getDecorView());
        // Back on the recommend page, a tap on its first room goes through the transit, which opens the game room
        // with the play line the list hands it, and finishes.
        ArrayList<View> recommendTab = new ArrayList<>();
        homepage.findViewById(R.id.tb_home).findViewsWithText(recommendTab, "推荐", View.FIND_VIEWS_WITH_TEXT);
        recommendTab.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rooms.getChildAt(1).performClick();
        Intent transitIntent = shadowOf(app).getNextStartedActivity();
        Activity transit = Robolectric.buildActivity(screen(transitIntent.getComponent().getClassName()), transitIntent).setup().get();
        Intent roomIntent = shadowOf(app).getNextStartedActivity();
        System.out.println("== a tap on the recommend page's first room starts " + transit.getClass().getSimpleName() + " ("
                + RoutePaths.AWESOME_TRANSIT + (transit.isFinishing() ? ", finished)" : ")") + ", which starts "
                + roomIntent.getComponent().getShortClassName() + " for anchor " + roomIntent.getIntExtra(IntentKeys.GameLiveRoomKeys.ANCHOR_UID, 0)
                + " playing " + roomIntent.getStringExtra(IntentKeys.GameLiveRoomKeys.PLAY_URL));
        ActivityController<? extends Activity> roomController =
                Robolectric.buildActivity(screen(roomIntent.getComponent().getClassName()), roomIntent).setup().visible();
        Activity room = roomController.get();
        TestSupport.waitFor("the room's first frame and info", () -> room.findViewById(com.cydezo.module_live_room.R.id.tv_guard) != null
                && ((TextView) room.findViewById(com.cydezo.module_live_room.R.id.txt_toolbar_title)).length() > 0);
        RoomJoinResp join = new RoomJoinResp();
        join.liveData = new LiveData();
        join.liveData.online = 12345;
        join.liveData.status = 2;
        join.liveData.onlineNoblemanNew = 3;
        SocketGateway.deliver(join, 10001);
        ChatNotify chat = new ChatNotify();
        chat.user = new User();
        chat.user.uid = 30003;
        chat.user.nickname = "路人丙";
        chat.txt = "主播好";
        SocketGateway.deliver(chat, 10001);
        GiftNotify gift = new GiftNotify();
        gift.user = chat.user;
        gift.gid = 7;
        gift.gname = "火箭";
        gift.num = 2;
        SocketGateway.deliver(gift, 10001);
        TestSupport.waitFor("the room's chat and gift", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return room.findViewById(com.cydezo.module_live_room.R.id.vGiftCardItemUp) != null;
        });
        show("game-room", room.getClass().getSimpleName() + " (" + RoutePaths.LIVEROOM_GAME_LIVE + ", room 10001)", room.getWindow().getDecorView());

        // Full screen: the phone turns to landscape, where the landscape menu lies over the player with the seed, a new
        // guess's entry and the others' danmu. The guess switch is a setting of the larger program.
        PreferenceHelper.getDefault().putBoolean("guess_switch", true);
        room.findViewById(com.cydezo.module_live_room.R.id.btn_fullscreen).performClick();
        turn(roomController, true);
        SocketGateway.deliver(GameRoomPartsTest.guess(1, 45), 10001);
        chat.txt = "666";
        SocketGateway.deliver(chat, 10001);
        TestSupport.waitFor("the guess entry and its guide, the others' danmu", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return room.findViewById(com.cydezo.module_live_room.R.id.guess_entry_view) != null
                    && ShadowDialog.getLatestDialog().isShowing()
                    && room.findViewById(com.cydezo.module_live_room.R.id.rl_recreation_hor) != null;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Dialog guide = ShadowDialog.getLatestDialog();
        show("guess-guide", "the guess entry's guide, once", guide.getWindow().getDecorView());
        guide.dismiss();
        show("landscape", "the room in landscape: its menu, seed, guess entry and danmu", room.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        room.findViewById(com.cydezo.module_live_room.R.id.ivTopMenuSet).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog settings = ShadowDialog.getLatestDialog();
        show("landscape-settings", "the landscape settings (brightness, volume, the danmu's size, alpha and position)",
                settings.getWindow().getDecorView());
        settings.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        room.findViewById(com.cydezo.module_live_room.R.id.ivBtnBack).performClick();
        turn(roomController, false);

        // A screenshot the user takes: the room offers to share its picture.
        room.getContentResolver().notifyChange(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), null);
        TestSupport.waitFor("the screenshot's share offer", () -> ShadowDialog.getLatestDialog() != settings);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog share = ShadowDialog.getLatestDialog();
        show("screenshot-share", "the screenshot's share offer", share.getWindow().getDecorView());
        share.dismiss();

        // The anchor stops: the gateway tells the room, which shows a live room to go to instead.
        server.data().getAsJsonArray("rooms").get(0).getAsJsonObject().addProperty("status", 0);
        RoomUpdateNotify stopped = new RoomUpdateNotify();
        stopped.liveData = new LiveData();
        stopped.liveData.status = 0;
        stopped.liveData.online = 0;
        SocketGateway.deliver(stopped, 10001);
        TestSupport.waitFor("the live-finished card", () -> room.findViewById(com.cydezo.module_live_room.R.id.layout_living) != null
                && room.findViewById(com.cydezo.module_live_room.R.id.layout_living).isShown());
        show("live-finished", "the live-finished card, recommending a live room", room.getWindow().getDecorView());

        // Back on the home, the user taps the "mine" tab: signed out, its card offers the login.
        homepage.findViewById(R.id.tab_mine).performClick();
        TestSupport.waitFor("the mine tab's action grid", () -> ((RecyclerView) homepage.findViewById(R.id.viewpager_mine_action)).getChildCount() > 0);
        show("mine", homepage.getClass().getSimpleName() + ": the mine tab", homepage.getWindow().getDecorView());
        // The user taps the login card and signs in with the phone of the server's user 20001.
        homepage.findViewById(R.id.layout_my_login).performClick();
        signIn("13800020001", "login");
        // Back on the home, the tab starts again with the signed-in user's profile.
        TextView userName = homepage.findViewById(R.id.text_my_username);
        TestSupport.waitFor("the signed-in profile", () -> "小兔".equals(userName.getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        show("mine-signed-in", homepage.getClass().getSimpleName() + ": the mine tab, signed in", homepage.getWindow().getDecorView());
        // Signed in, the user opens the mine tab's task centre, an H5 page, and goes back.
        ArrayList<View> taskCentre = new ArrayList<>();
        TestSupport.waitFor("the task centre's entry", () -> {
            homepage.findViewById(R.id.viewpager_mine_action).findViewsWithText(taskCentre, "任务中心", View.FIND_VIEWS_WITH_TEXT);
            return !taskCentre.isEmpty();
        });
        ((View) taskCentre.get(0).getParent()).performClick();
        Activity taskPage = h5(shadowOf(app).getNextStartedActivity());
        show("task-centre", taskPage.getClass().getSimpleName() + " (" + RoutePaths.H5_COMMON_WEBVIEW + "), the mine tab's task centre",
                taskPage.getWindow().getDecorView());
        taskPage.onBackPressed();
        // Signed in, back on the index's nearby tab: the nearest person's chat button opens the one-to-one chat.
        homepage.findViewById(R.id.tab_index).performClick();
        nearbyTab.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) homepage.findViewById(com.dravavik.live.friend.R.id.recycler_view)).getChildAt(0)
                .findViewById(com.dravavik.live.friend.R.id.btn_chat).performClick();
        TestSupport.waitFor("the chat", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chatIntent = shadowOf(app).getNextStartedActivity();
        Activity chatScreen = Robolectric.buildActivity(screen(chatIntent.getComponent().getClassName()), chatIntent).setup().visible().get();
        show("chat", chatScreen.getClass().getSimpleName() + " (" + RoutePaths.NIM_P2P_MESSAGE + "), the chat with "
                + chatScreen.getTitle() + " (" + chatIntent.getStringExtra("account") + ")", chatScreen.getWindow().getDecorView());
        gameTab.get(0).performClick();
        // The discover tab: the game center, then a page for each tab the server configures.
        homepage.findViewById(R.id.tab_find).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        show("discover", homepage.getClass().getSimpleName() + ": the discover tab (FindFragment)", homepage.getWindow().getDecorView());
        // Private messages the IM's server delivers, then the messages tab.
        NIMClient.getService(UserService.class).register("20001", "小兔");
        NIMClient.getService(MsgService.class).receive("15000021", SessionTypeEnum.P2P, "有人评论了你的动态");
        NIMClient.getService(MsgService.class).receive("20001", SessionTypeEnum.P2P, "主播今晚几点开播？");
        homepage.findViewById(R.id.tab_message).performClick();
        TextView messageTitle = homepage.findViewById(R.id.message_title);
        TestSupport.waitFor("the message assistant's title", () -> messageTitle.getText().toString().startsWith("私信("));
        show("messages", homepage.getClass().getSimpleName() + ": the messages tab (ImMessageFragment)", homepage.getWindow().getDecorView());
        // Pages that only their routes name: the make-friend chat rooms and the "玩呗" page, over the home.
        Fragment makeFriend = TestSupport.show((FragmentActivity) homepage, "/friendSeven/makeFriendFragment/page");
        TestSupport.waitFor("the chat rooms", () -> ((RecyclerView) makeFriend.getView().findViewById(R.id.rv_all_live)).getChildCount() > 0);
        show("make-friend", "the make-friend page (MakeFriendFragment, /friendSeven/makeFriendFragment/page)", makeFriend.getView());
        Fragment play = TestSupport.show((FragmentActivity) homepage, "/homepage/to/home/play/chant");
        show("play", "the play page (PlayChantFragment, /homepage/to/home/play/chant)", play.getView());

        // Back on the make-friend page, a tap on its first chat room goes through the transit to the voice room.
        ((FragmentActivity) homepage).getSupportFragmentManager().beginTransaction().remove(play).commitNow();
        ((RecyclerView) makeFriend.getView().findViewById(R.id.rv_all_live)).getChildAt(0).performClick();
        transitIntent = shadowOf(app).getNextStartedActivity();
        transit = Robolectric.buildActivity(screen(transitIntent.getComponent().getClassName()), transitIntent).setup().get();
        Intent voiceIntent = shadowOf(app).getNextStartedActivity();
        System.out.println("== a tap on the make-friend page's first chat room starts " + transit.getClass().getSimpleName()
                + (transit.isFinishing() ? " (finished)" : "") + ", which starts " + voiceIntent.getComponent().getShortClassName());
        Activity voiceRoom = Robolectric.buildActivity(screen(voiceIntent.getComponent().getClassName()), voiceIntent).setup().visible().get();
        RecyclerView seats = voiceRoom.findViewById(com.cydezo.module_live_room.R.id.recycler_view_stream);
        RecyclerView online = voiceRoom.findViewById(com.cydezo.module_live_room.R.id.rv_online_users);
        TestSupport.waitFor("the voice room's seats and online users", () -> seats.getChildCount() == 6 && online.getChildCount() > 0);
        show("voice-room", voiceRoom.getClass().getSimpleName() + " (" + RoutePaths.LIVEROOM_VOICE + ", room 20002)", voiceRoom.getWindow().getDecorView());
        TextView micTitle = voiceRoom.findViewById(com.cydezo.module_live_room.R.id.txt_mic_manager_tag_title);
        voiceRoom.findViewById(com.cydezo.module_live_room.R.id.rl_mic_manager).performClick();
        TestSupport.waitFor("the application", () -> "已申请".equals(micTitle.getText().toString())
                && "申请聊天成功".equals(ShadowToast.getTextOfLatestToast()));
        ChatRoomAccept accept = new ChatRoomAccept();
        accept.userInfo = new User();
        accept.userInfo.uid = 20001;
        SocketGateway.deliver(accept, 20002);
        TestSupport.waitFor("the seat the host granted", () -> "结束连麦".equals(micTitle.getText().toString()));
        show("voice-room-seated", "the voice room, the user on a mic seat and published to Zego as " + ZegoLiveRoom.publishedStreams(),
                voiceRoom.getWindow().getDecorView());

        ARouter.getInstance().build("/liveroom/young/mode/liveRoom").withString("play_url", server.baseUrl() + "live/20002.flv").navigation(homepage);
        Intent youngIntent = shadowOf(homepage).getNextStartedActivity();
        Activity young = Robolectric.buildActivity(screen(youngIntent.getComponent().getClassName()), youngIntent).setup().visible().get();
        show("youth-mode-room", young.getClass().getSimpleName() + " (/liveroom/young/mode/liveRoom)", young.getWindow().getDecorView());

        // The user 20002, on Wi-Fi, goes live by voice from the mine tab's go-live button: the chat room's go-live page,
        // whose start keeps the room's push stream from the server in "push_url" and opens the broadcast.
        // The settings' sign-out is not in the tree: the session ends as it would leave it, and going live asks for
        // an account first.
        UserManager.setToken("");
        homepage.findViewById(R.id.mine_openvedio_ibtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        signIn("13800020002", "login-anchor");
        TakeStartPageTest.network(ConnectivityManager.TYPE_WIFI);
        homepage.findViewById(R.id.mine_openvedio_ibtn).performClick();
        AlertDialog goLive = (AlertDialog) ShadowDialog.getLatestDialog();
        goLive.getListView().performItemClick(null, 0, 0);
        Intent chatTakeIntent = shadowOf(homepage).getNextStartedActivity();
        Activity chatTake = Robolectric.buildActivity(screen(chatTakeIntent.getComponent().getClassName()), chatTakeIntent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        show("voice-go-live-start", chatTake.getClass().getSimpleName() + " (" + RoutePaths.STREAM_CHAT_TAKE_ACTIVITY + "), the chat room's go-live start page",
                chatTake.getWindow().getDecorView());
        ViewGroup chatStart = chatTake.findViewById(com.cydezo.module.stream.R.id.chat_take_start_page);
        chatStart.getChildAt(chatStart.getChildCount() - 1).performClick();
        TestSupport.waitFor("the broadcast opened", chatTake::isFinishing);
        Intent pushIntent = shadowOf(chatTake).getNextStartedActivity();
        Activity push = Robolectric.buildActivity(screen(pushIntent.getComponent().getClassName()), pushIntent).setup().visible().get();
        show("voice-broadcast-start", push.getClass().getSimpleName() + " (" + pushIntent.getComponent().getShortClassName() + ")", push.getWindow().getDecorView());
        push.findViewById(com.cydezo.module_live_room.R.id.btn_voice_push_start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        TestSupport.waitFor("the broadcast", () -> ZegoLiveRoom.publishedStreams().contains("20002_20002"));
        show("voice-broadcast", "the user's own voice broadcast, published to Zego as " + ZegoLiveRoom.publishedStreams(), push.getWindow().getDecorView());
        push.findViewById(com.cydezo.module_live_room.R.id.live_chat_notice_view).performClick();
        ArrayList<View> edit = new ArrayList<>();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewsWithText(edit, "编辑", View.FIND_VIEWS_WITH_TEXT);
        edit.get(0).performClick();
        Intent noticeIntent = shadowOf(push).getNextStartedActivity();
        Activity notice = Robolectric.buildActivity(screen(noticeIntent.getComponent().getClassName()), noticeIntent).setup().visible().get();
        show("notice", notice.getClass().getSimpleName() + " (/chatroom/recreation/notice), editing the room's notice", notice.getWindow().getDecorView());

        // Back on the home's index, on its game tab: the category grid's "更多" opens all the categories, then their
        // editor.
        homepage.findViewById(R.id.tab_index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView categories = games.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.list);
        View more = categories.getChildAt(categories.getChildCount() - 1);
        long now = SystemClock.uptimeMillis();
        float x = more.getLeft() + more.getWidth() / 2f;
        float y = more.getTop() + more.getHeight() / 2f;
        categories.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        categories.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent allIntent = shadowOf(app).getNextStartedActivity();
        Activity all = Robolectric.buildActivity(screen(allIntent.getComponent().getClassName()), allIntent).setup().visible().get();
        TestSupport.waitFor("the categories", () -> ((RecyclerView) all.findViewById(R.id.list_edit)).getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show("categories", all.getClass().getSimpleName() + ": all categories, from the game list's \"更多\"", all.getWindow().getDecorView());
        all.findViewById(R.id.btn_edit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show("category-editor", "the category editor", all.getWindow().getDecorView());

        // The mine tab's go-live button again: going live by video opens the go-live screen (/stream/takeactivity).
        homepage.findViewById(R.id.mine_openvedio_ibtn).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        show("go-live", "the go-live choice of the mine tab's button", chooser.getWindow().getDecorView());
        chooser.getListView().performItemClick(null, 1, 1);
        Intent takeIntent = shadowOf(homepage).getNextStartedActivity();

        // Its start page (located), whose lock opens the room password page (/stream/livepwdsettingactivity), then,
        // started, the live with the room's messages, and, on leaving, the end page with the live's figures.
        AMapLocationClient.setDeviceLocation(new AMapLocation(116.40, 39.90, "中国", "北京市", "北京市", "东城区"));
        Activity take = Robolectric.buildActivity(screen(takeIntent.getComponent().getClassName()), takeIntent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        show("go-live-start", take.getClass().getSimpleName() + " (" + RoutePaths.STREAM_TAKE_ACTIVITY + "), its start page", take.getWindow().getDecorView());
        AMapLocationClient.setDeviceLocation(null);
        take.findViewById(com.cydezo.module.stream.R.id.lock_button).performClick();
        Intent pwdIntent = shadowOf(app).getNextStartedActivity();
        Activity pwd = Robolectric.buildActivity(screen(pwdIntent.getComponent().getClassName()), pwdIntent).setup().visible().get();
        ((TextView) pwd.findViewById(com.cydezo.module.stream.R.id.et_room_pwd)).setText("1234");
        show("room-password", pwd.getClass().getSimpleName() + " (/stream/livepwdsettingactivity)", pwd.getWindow().getDecorView());
        pwd.findViewById(com.cydezo.module.stream.R.id.btn_pwd_confirm).performClick();
        TestSupport.waitFor("the password set", pwd::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        show("go-live-start-locked", "the start page, its room locked", take.getWindow().getDecorView());
        ViewGroup takeStart = take.findViewById(com.cydezo.module.stream.R.id.take_start_page);
        takeStart.getChildAt(takeStart.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChatNotify hello = new ChatNotify();
        hello.user = new User();
        hello.user.uid = 20001;
        hello.user.nickname = "小兔";
        hello.txt = "主播晚上好";
        hello.type = 0;
        SocketGateway.deliver(hello, 20002);
        GiftNotify flowers = new GiftNotify();
        flowers.user = hello.user;
        flowers.gname = "鲜花";
        flowers.num = 3;
        SocketGateway.deliver(flowers, 20002);
        shadowOf(Looper.getMainLooper()).idle();
        show("go-live-live", "the live, room 20002 on Zego with " + ZegoLiveRoom.publishedStreams("20002") + ", and the room's messages",
                take.getWindow().getDecorView());
        take.onBackPressed();
        View endPage = take.findViewById(com.cydezo.module.stream.R.id.take_end_page);
        TestSupport.waitFor("the live's figures", () -> endPage.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        show("go-live-end", "the end page (TakeEndPageController), the live's figures from the server", take.getWindow().getDecorView());
        ((ViewGroup) endPage).getChildAt(((ViewGroup) endPage).getChildCount() - 1).performClick();
        System.out.println("== the end page's close: " + (take.isFinishing() ? "the go-live screen closes" : "the go-live screen stays"));

        // The anchor's cover screen, opened by its route with a chosen picture, as a caller would.
        File picture = new File(app.getCacheDir(), "cover.png");
        Bitmap chosen = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        chosen.eraseColor(0xFF3F51B5);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            chosen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BitmapFactory.decodeFile(picture.getPath());
        ARouter.getInstance().build(RoutePaths.ANCHOR_COVER_CONFIRM).withString(IntentKeys.ContributionKeys.COVER_FILE, picture.getPath()).navigation();
        Intent coverIntent = shadowOf(app).getNextStartedActivity();
        Activity cover = Robolectric.buildActivity(screen(coverIntent.getComponent().getClassName()), coverIntent).setup().visible().get();
        ImageView square = cover.findViewById(com.cydezo.biz.live.R.id.ivSquareView);
        ImageView rectangle = cover.findViewById(com.cydezo.biz.live.R.id.ivRectangleView);
        TestSupport.waitFor("the covers", () -> square.getDrawable() != null && rectangle.getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idle();
        show("anchor-cover", cover.getClass().getSimpleName() + " (" + RoutePaths.ANCHOR_COVER_CONFIRM + "), the covers made from the chosen picture",
                cover.getWindow().getDecorView());
    }

    /** The sign-in by phone that the home just opened, over the home: the phone typed, then signed in. */
    private void signIn(String phone, String name) throws Exception {
        Intent loginIntent = shadowOf(app).getNextStartedActivity();
        homeScreen.pause().stop();
        Activity login = Robolectric.buildActivity(screen(loginIntent.getComponent().getClassName()), loginIntent).setup().visible().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) form.getChildAt(0)).setText(phone);
        show(name, login.getClass().getSimpleName() + " (" + RoutePaths.LOGIN_PHONE_ON + "), the phone typed", login.getWindow().getDecorView());
        form.getChildAt(1).performClick();
        TestSupport.waitFor("the sign-in", login::isFinishing);
        homeScreen.restart().resume();
        System.out.println("== signed in as " + UserManager.getUid() + " (" + UserManager.getNickname() + ")");
    }

    /** The phone turned, as the room's full-screen button asks. */
    private static void turn(ActivityController<? extends Activity> room, boolean landscape) {
        RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
        room.configurationChange(new Configuration(room.get().getResources().getConfiguration()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The H5 page an intent opens, with the address its web view loads. */
    private static Activity h5(Intent intent) throws ClassNotFoundException {
        Activity page = Robolectric.buildActivity(screen(intent.getComponent().getClassName()), intent).setup().visible().get();
        System.out.println("== the H5 page's web view loads " + shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        return page;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screen(String name) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(name);
    }

    private void show(String name, String title, View root) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + (++shots) + "-" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + title + "  [" + file + "]");
        print(root, "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        try {
            id = view.getId() == View.NO_ID ? "" : "#" + view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException generated) {
            // an id a view made for itself (View.generateViewId), which names no resource
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + id + " \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println(indent + view.getClass().getSimpleName() + id + " (image)");
        } else if (!id.isEmpty() && !(view instanceof ViewGroup)) {
            System.out.println(indent + view.getClass().getSimpleName() + id);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
