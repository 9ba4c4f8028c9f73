/*
 * Opens the home on its private-messages tab after the NIM message service has received four
 * messages in three sessions and two user names are registered. It then reads the recent-contacts
 * list by walking fixed child indices. The tests check each row's name, last message and unread
 * count, and mark-all-read. They also check the title's assistant state, which the server's
 * message_hosting entry sets, and what taps on a row or its avatar start. A last test covers the
 * image picker in the P2P chat. Each test opens the home through openMessages, and closeHome
 * destroys it afterwards.
 */
package com.cydezo.module.homepage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.activity.HomepageActivity;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.NimKit;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The home's private-messages tab: the IM's recent contacts, their taps, mark all read and the
 * message assistant's title.
 */
public class ImMessageTest extends AppTestBase {
    /**
     * Controller of the home opened by the current test; null until openMessages runs, so
     * closeHome checks it.
     */
    private ActivityController<HomepageActivity> home;

    /** The home with the messages tab tapped, after the IM delivered these conversations. */
    private HomepageActivity openMessages() {
        MsgService messages = NIMClient.getService(MsgService.class);
        // Sessions 15000021, 70001 and 20001 last receive a message in that order, and the list
        // shows them reversed: 20001 at row 0, the team 70001 at row 1, 15000021 at row 2.
        messages.receive("15000021", SessionTypeEnum.P2P, "评论了你");
        messages.receive("70001", SessionTypeEnum.Team, "开黑吗");
        messages.receive("20001", SessionTypeEnum.P2P, "你好");
        messages.receive("20001", SessionTypeEnum.P2P, "在吗");
        // Only 20001 and 70001 are registered, so 15000021 has no name.
        NIMClient.getService(UserService.class).register("20001", "小美");
        NIMClient.getService(UserService.class).register("70001", "开黑队");
        home = Robolectric.buildActivity(HomepageActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(HOME))).setup();
        home.get().findViewById(R.id.tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home.get();
    }

    /** The recent-contacts list's rows: avatar, then name, last message and unread count. */
    private List<ViewGroup> rows() {
        // The list is the first child of the first child of frameLayout; the rows helper depends
        // on that nesting and must follow any change to the fragment's layout.
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) home.get().findViewById(R.id.frameLayout)).getChildAt(0)).getChildAt(0);
        List<ViewGroup> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add((ViewGroup) list.getChildAt(i));
        }
        return rows;
    }

    private static String text(ViewGroup row) {
        // Child 0 of a row is the avatar and child 1 the text view holding name, last message and
        // unread count on two lines.
        return ((TextView) row.getChildAt(1)).getText().toString();
    }

    private TextView title() {
        return home.get().findViewById(R.id.message_title);
    }

    @After
    public void closeHome() {
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void messagesTabListsTheRecentContactsWithTheChatUsersNamesFetched() {
        openMessages();
        // Row 0 shows the registered name, the later of its two messages and an unread count of 2.
        assertEquals("小美\n在吗  (2)", text(rows().get(0)));
        // The team row shows the bare id with its single unread message, and the next line asserts
        // getUserName still gives null for 70001.
        assertEquals("70001\n开黑吗  (1)", text(rows().get(1)));
        assertNull(NIMClient.getService(UserService.class).getUserName("70001"));
    }

    @Test
    public void markAllReadClearsEveryUnreadCount() {
        openMessages();
        home.get().findViewById(com.cydezo.module.nim.R.id.ignore_unread).performClick();
        // All four unread messages are cleared, and the row's text loses its count suffix.
        assertEquals(0, NimKit.getInstance().getTotalUnreadCount());
        assertEquals("小美\n在吗", text(rows().get(0)));
    }

    @Test
    public void titleShowsTheAssistantsHostingAndOpensItsSettings() {
        // Probing the settings route lets its start be read back from TestSupport.started().
        TestSupport.probeRoute("/homepage/messageSetting");
        // An open value of "1" gives the title prefix with the assistant on, and the tap hands the
        // same "1" to the settings page.
        server.data().getAsJsonObject("message_hosting").addProperty("open", "1");
        openMessages();
        TestSupport.waitFor("the hosting", () -> title().getText().toString().startsWith("私信(助理开) "));
        // The prefix is followed by exactly one ImageSpan across the whole title.
        assertEquals(1, ((Spanned) title().getText()).getSpans(0, title().length(), ImageSpan.class).length);
        title().performClick();
        assertEquals("1", TestSupport.started().get(0).getStringExtra("message_setting_open"));
    }

    @Test
    public void anEmptyAnswerKeepsTheTitleAndNoAssistantMakesItPlain() {
        openMessages();
        // The server's default message_hosting entry gives the prefix with the assistant off.
        TestSupport.waitFor("the hosting", () -> title().getText().toString().startsWith("私信(助理关) "));
        server.data().remove("message_hosting");
        home.pause().resume();
        // With no title change to poll for, the wait simply lets one second pass so the empty
        // answer has arrived before the title is checked.
        long answered = System.currentTimeMillis() + 1000;
        TestSupport.waitFor("the empty answer", () -> System.currentTimeMillis() > answered);
        assertTrue(title().getText().toString().startsWith("私信(助理关) "));
        assertTrue(title().isClickable());
        JsonObject none = new JsonObject();
        // An open value of "-1" turns the title into the plain word and stops it taking clicks.
        none.addProperty("open", "-1");
        server.data().add("message_hosting", none);
        home.pause().resume();
        TestSupport.waitFor("the plain title", () -> "私信".equals(title().getText().toString()));
        assertFalse(title().isClickable());
    }

    @Test
    public void contactTapsOpenTheUserPageTheLikesAndCommentsOrTheChat() {
        TestSupport.probeRoute("/userpage/user/page");
        TestSupport.probeRoute("/userpage/user/likeandcomments");
        openMessages();
        ViewGroup chat = rows().get(0);
        ViewGroup comments = rows().get(2);
        // The avatar of the comments row at index 2 starts nothing, while the avatar of the chat
        // row opens the user page with uid 20001 as an int.
        comments.getChildAt(0).performClick();
        assertTrue(TestSupport.started().isEmpty());
        chat.getChildAt(0).performClick();
        assertEquals(20001, TestSupport.started().get(0).getIntExtra("UserPageActivity:uid", 0));

        // Tapping the comments row opens likes and comments with liketype 1 and clears that
        // session's one unread message: 4 - 1 = 3 remain, 2 from 20001 and 1 from 70001.
        comments.performClick();
        assertEquals(1, TestSupport.started().get(0).getIntExtra("UserPageActivity:liketype", -1));
        assertEquals(3, NimKit.getInstance().getTotalUnreadCount());
        TestSupport.event(server, "verify", "18000_083", "carrier", "received_comment");
        chat.performClick();
        // A chat-row tap starts the P2P chat, titled with the registered name, and sends an event
        // whose evtname is the session id.
        Intent opened = TestSupport.started().get(0);
        assertEquals(P2PMessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("小美", opened.getStringExtra("title"));
        TestSupport.event(server, "evtname", "20001");
    }

    @Test
    public void chatInputPanelSendsTheImagesPickedToTheContact() throws JSONException, IOException {
        openMessages();
        rows().get(0).performClick();
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class, TestSupport.started().get(0)).setup().get();
        // The button is the first child of the content root's first child; its label is checked
        // before it is tapped.
        Button getImage = (Button) ((ViewGroup) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("图片", getImage.getText().toString());
        getImage.performClick();
        // The pick must ask for images with EXTRA_ALLOW_MULTIPLE set, which is why the result
        // below carries two items in its ClipData.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        Uri first = Uri.parse("content://media/external/images/media/31.jpg");
        Uri second = Uri.parse("content://media/external/images/media/32.jpg");
        // Registering a stream for each address lets the chat read the picked images' bytes
        // through its ContentResolver.
        shadowOf(chat.getContentResolver()).registerInputStream(first, new ByteArrayInputStream("jpeg 31".getBytes(StandardCharsets.UTF_8)));
        shadowOf(chat.getContentResolver()).registerInputStream(second, new ByteArrayInputStream("jpeg 32".getBytes(StandardCharsets.UTF_8)));
        ClipData picked = ClipData.newRawUri("", first);
        picked.addItem(new ClipData.Item(second));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, result);

        List<IMMessage> sent = NIMClient.getService(MsgService.class).sent();
        assertEquals(2, sent.size());
        // Two messages were sent and index 1 is the second pick; its attachment is named 32.jpg,
        // and the file at its path holds the bytes read from the second address.
        IMMessage image = sent.get(1);
        assertEquals("20001", image.getSessionId());
        assertEquals(SessionTypeEnum.P2P, image.getSessionType());
        assertEquals(MsgTypeEnum.image, image.getMsgType());
        JSONObject attachment = new JSONObject(image.getAttachment().toJson(true));
        assertEquals("32.jpg", attachment.getString("name"));
        assertEquals("jpeg 32", new String(Files.readAllBytes(Paths.get(attachment.getString("path"))), StandardCharsets.UTF_8));
    }
}
