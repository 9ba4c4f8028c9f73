/*
 * Covers the chat room's go-live start page. openChatTake signs a user in, navigates the chat take
 * route and builds the activity from the first recorded intent, and the tests reach views by their
 * child position. Starting as user 20002 stores the room and stream ids in the push_url
 * preferences and opens the voice push screen, while user 20001 gets a refusal toast and nothing
 * is stored. A room password that is turned on by event is cleared on the server by the password
 * button.
 */
package com.cydezo.module.stream.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.event.SetPwdEvent;
import com.cydezo.biz.strategy.route.RoutePaths;
import com.cydezo.module.live_room.activity.VoicePushStreamActivity;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.activity.chat.ChatTakeActivity;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import la.shanggou.live.cache.UserManager;
import la.shanggou.live.models.User;

/**
 * The chat room's go-live start page (the start page's second version) in its screen
 * (ChatTakeActivity), as the home's voice choice opens it.
 */
public class ChatTakeStartPageTest extends AppTestBase {
    private ChatTakeActivity screen;
    private ViewGroup root;

    /** The chat room's go-live screen by its route, for the signed-in user uid. */
    public static ChatTakeActivity openChatTake(int uid) {
        UserManager.setToken("token-" + uid);
        UserManager.setUser(new User(uid, "声优小鹿"));
        ARouter.getInstance().build(RoutePaths.STREAM_CHAT_TAKE_ACTIVITY).navigation();
        // Index 0 is taken, so this must be the first navigation recorded in the test.
        ChatTakeActivity screen = Robolectric.buildActivity(ChatTakeActivity.class, TestSupport.started().get(0)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private void open(int uid) {
        screen = openChatTake(uid);
        root = screen.findViewById(R.id.chat_take_start_page);
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View channel(int index) {
        // The start page's third child holds one container per share channel, and each container's
        // first child is the clickable image.
        return ((ViewGroup) ((ViewGroup) root.getChildAt(2)).getChildAt(index)).getChildAt(0);
    }

    @Test
    public void startKeepsTheRoomsPushStreamAndOpensTheBroadcast() {
        TakeStartPageTest.network(ConnectivityManager.TYPE_WIFI);
        // The share app's package is registered first, so the channel can switch on rather than be
        // refused, as happens in TakeStartPageTest before its install.
        TakeStartPageTest.install("com.tencent.mobileqq");
        open(20002);
        ((EditText) root.findViewById(R.id.et_live_title)).setText("来聊天");
        click(channel(1));
        assertTrue(TakeStartPageTest.shows((ImageView) channel(1), R.drawable.module_stream_share_on));
        click(root.getChildAt(3));
        // The fourth child becomes selected when clicked.
        assertTrue("the location hidden", root.getChildAt(3).isSelected());

        // The fifth child is the start button; the activity finishing marks the hand-off to the
        // broadcast screen.
        click(root.getChildAt(4));
        TestSupport.waitFor("the broadcast", screen::isFinishing);
        SharedPreferences pushUrl = app.getSharedPreferences("push_url", Context.MODE_PRIVATE);
        assertEquals("20002", pushUrl.getString("room_id", null));
        // The stored stream sid is the room id with an s- prefix.
        assertEquals("s-20002", pushUrl.getString("stream_sid", null));
        List<Intent> started = TestSupport.started();
        assertEquals(VoicePushStreamActivity.class.getName(), started.get(0).getComponent().getClassName());
        TestSupport.event(server, "action", "view", "url", "broadcast_vertical");
    }

    @Test
    public void withoutAPushStreamTheUserIsToldAndTheCloseLeaves() {
        TakeStartPageTest.network(ConnectivityManager.TYPE_WIFI);
        open(20001);
        click(root.getChildAt(4));
        TestSupport.waitFor("the refusal", () -> "房间不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // The refusal leaves the screen open and writes no stream sid.
        assertFalse(app.getSharedPreferences("push_url", Context.MODE_PRIVATE).contains("stream_sid"));

        // The close is the third child of the page's first row.
        click(((ViewGroup) root.getChildAt(0)).getChildAt(2));
        assertTrue("the close leaves the chat room's go-live screen", screen.isFinishing());
    }

    @Test
    public void aSetPasswordIsTakenOffByThePasswordButton() {
        open(20002);
        ImageView password = root.findViewById(R.id.btn_password);
        EventBus.getDefault().post(new SetPwdEvent(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TakeStartPageTest.shows(password, R.drawable.module_stream_icon_pwd_lock));
        // The password is put on the server directly, so the click has one to remove.
        server.data().getAsJsonObject("user").addProperty("room_pwd", "5678");
        click(password);
        TestSupport.waitFor("the room open again", () -> "房间已公开".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!server.data().getAsJsonObject("user").has("room_pwd"));
        assertTrue(TakeStartPageTest.shows(password, R.drawable.module_stream_icon_pwd_unlock));
    }
}
