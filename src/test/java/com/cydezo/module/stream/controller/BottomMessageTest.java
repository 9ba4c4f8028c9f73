/*
 * Checks the anchor's message list in the go-live screen. open starts a live for user 20002 on
 * Wi-Fi, and messages are then delivered through SocketGateway to room 20002 with the main looper
 * idled, so the controller adds each one. lines renders every adapter item into a fresh view
 * holder and reads its text, giving the list newest first. The tests cover the order with
 * configured system lines, how silenced users, manager notices, repeated likes and level-ups show,
 * and expanding and folding the list.
 */
package com.cydezo.module.stream.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.config.AppConfigManager;
import com.cydezo.lib.util.DensityUtil;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.activity.TakeActivity;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.proto.gateway.ChatNotify;
import la.shanggou.live.proto.gateway.GiftNotify;
import la.shanggou.live.proto.gateway.ManagerNotify;
import la.shanggou.live.proto.gateway.RoomJoinNotify;
import la.shanggou.live.proto.gateway.RoomJoinResp;
import la.shanggou.live.proto.gateway.User;
import la.shanggou.live.proto.gateway.UserLevelUpNotify;
import la.shanggou.live.proto.gateway.ZanNotify;
import local.server.SocketGateway;

/**
 * The anchor's live message list in the go-live screen's (TakeActivity's) content, running once the
 * live starts, fed by the room gateway's stand-in.
 */
public class BottomMessageTest extends AppTestBase {
    /**
     * Room id the gateway messages are addressed to; it matches the user that
     * TakeStartPageTest.openTake signs in.
     */
    private static final int ROOM = 20002;
    private View root;
    private RecyclerView list;

    /** The go-live screen, its live started: the list runs for the user's room 20002. */
    private void open() {
        TakeStartPageTest.network(ConnectivityManager.TYPE_WIFI);
        TakeActivity screen = TakeStartPageTest.openTake();
        ViewGroup start = screen.findViewById(R.id.take_start_page);
        // The start page's last child is its start button; clicking it starts the live, and from
        // then on the list takes messages.
        start.getChildAt(start.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        root = screen.findViewById(R.id.take_content);
        list = root.findViewById(R.id.live_recyclerview_message);
    }

    private static User user(int uid, String nickname) {
        User user = new User();
        user.uid = uid;
        user.nickname = nickname;
        return user;
    }

    private void deliver(Object message) {
        SocketGateway.deliver(message, ROOM);
        // Idling after each delivery makes every message land before the next one is sent, which
        // keeps the asserted order fixed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's lines, newest first. */
    private List<String> lines() {
        List<String> lines = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each item is bound into its own holder of view type 0, so the text is read without a
            // layout pass; every row must be a TextView for the cast to hold.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            lines.add(((TextView) holder.itemView).getText().toString());
        }
        return lines;
    }

    @Test
    public void theRoomsMessagesComeNewestFirstAfterTheSystemLines() {
        // The served app config lists two anchor system lines; it is fetched and awaited before
        // the screen opens, so the list starts with them.
        server.data().add("app_config", new JsonParser().parse("{\"anchor\": {\"systemMsg\": [\"欢迎来到直播间\", \"请文明直播\"]}}"));
        AppConfigManager.getInstance().requestAppConfig();
        TestSupport.waitFor("the app config", () -> AppConfigManager.getInstance().getAnchorMessage() != null);
        open();
        // Two join responses are delivered, yet each system line appears only once in the expected
        // list.
        deliver(new RoomJoinResp());
        deliver(new RoomJoinResp());
        ChatNotify chat = new ChatNotify();
        chat.user = user(7, "小兔");
        chat.txt = "主播好";
        deliver(chat);
        GiftNotify gift = new GiftNotify();
        gift.user = user(8, "阿杰");
        gift.gname = "鲜花";
        gift.num = 3;
        deliver(gift);
        RoomJoinNotify join = new RoomJoinNotify();
        join.user = user(9, "小鹿");
        deliver(join);
        // A chat sent to the next room id is not among the expected lines.
        SocketGateway.deliver(chat, ROOM + 1);
        // Newest first: the join, then the gift line built from its count and gift name, then the
        // chat, then the two system lines in reverse of their configured order.
        assertEquals(List.of("小鹿 进入直播间", "阿杰 送出 3 个鲜花", "小兔: 主播好", "请文明直播", "欢迎来到直播间"), lines());
    }

    @Test
    public void silencedUsersAndRepeatedLikesAreHeldBack() {
        open();
        ChatNotify silenced = new ChatNotify();
        silenced.user = user(7, "小兔");
        // A user status of 6 makes this chat raise a dialog with the notice title asserted below,
        // while its text still enters the list as the oldest line.
        silenced.user.status = 6;
        silenced.txt = "你已被禁言";
        deliver(silenced);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("系统通知", shadowOf(notice).getTitle().toString());
        ManagerNotify manager = new ManagerNotify();
        manager.status = 2;
        manager.user = user(8, "阿杰");
        // A manager notice with status 2 about user 8 shows as one list line naming that user.
        deliver(manager);
        ZanNotify like = new ZanNotify();
        like.user = user(9, "小鹿");
        deliver(like);
        // The same like is delivered twice but yields only one line.
        deliver(like);
        UserLevelUpNotify low = new UserLevelUpNotify();
        low.user = like.user;
        low.level = 9;
        deliver(low);
        UserLevelUpNotify high = new UserLevelUpNotify();
        high.user = like.user;
        high.level = 10;
        // Level 9 adds no line while level 10 adds one, so the level-up line has a threshold
        // between the two.
        deliver(high);
        assertEquals(List.of("恭喜 小鹿 升到 10 级", "小鹿 点亮了爱心", "直播消息: 阿杰已被禁言", "你已被禁言"), lines());
    }

    /** expand has no caller in the tree: a list over the screen's content (its live not started) is expanded as a caller would. */
    @Test
    public void theListExpandsAndFoldsBackToFifteenLines() {
        // No live is started here; the controller is created directly over the screen's content
        // for room 20002.
        TakeActivity screen = TakeStartPageTest.openTake();
        root = screen.findViewById(R.id.take_content);
        list = root.findViewById(R.id.live_recyclerview_message);
        NewRoomInfoModel room = new NewRoomInfoModel();
        room.uid = ROOM;
        BottomMessageController messages = BottomMessageController.create(root, screen, room);
        // Expanding with 30 sets the list height to 172dp and hides the bottom panel.
        messages.expand(30);
        assertEquals(DensityUtil.dp2px(root.getContext(), 172f), list.getLayoutParams().height);
        assertEquals(View.GONE, root.findViewById(R.id.live_layout_panel).getVisibility());
        for (int i = 0; i < 20; i++) {
            // Twenty gifts with empty fields go past the folded limit, and all twenty are kept
            // while the list is expanded.
            messages.addGiftMessage(new GiftNotify());
        }
        assertEquals(20, list.getAdapter().getItemCount());
        View fold = root.findViewById(R.id.tv_close_big_text);
        // Folding restores the list to 118dp by 275dp, cuts it to 15 items, shows the panel again
        // and hides the fold button.
        fold.performClick();
        assertEquals(DensityUtil.dp2px(root.getContext(), 118f), list.getLayoutParams().height);
        assertEquals(DensityUtil.dp2px(root.getContext(), 275f), list.getLayoutParams().width);
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.live_layout_panel).getVisibility());
        assertEquals(View.GONE, fold.getVisibility());
    }
}
