/*
 * Drives the chat notice editor the way the app opens it: through its route, with the current
 * notice as an extra, signed in as user 20002, who owns the room whose record savedNotice reads.
 * Each test builds the activity from the last intent the route started. The tests then check four
 * things: the character counter, saving through the server, the NoticeChangedEvent published after
 * a save, and whether leaving finishes at once or first shows a prompt.
 */
package com.cydezo.module.live_room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.event.NoticeChangedEvent;
import com.cydezo.module.live_room.activity.NoticeActivity;
import com.cydezo.module_live_room.R;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.cache.UserManager;
import la.shanggou.live.models.User;

/**
 * The chat notice editor, opened by its route as the room's owner, with the server stand-in.
 */
public class NoticeActivityTest extends AppTestBase {
    /**
     * Sent as the route extra, and also expected to be the server's starting chat_notice for room
     * 20002, since the refusal test asserts the saved notice is still this text. It has 11
     * characters (punctuation included), which is why the counter first shows "11".
     */
    private static final String NOTICE = "欢迎来到电台，文明聊天";
    /**
     * Filled by onEvent, so it only collects notices in a test that registers this instance with
     * the default EventBus.
     */
    private final List<String> changed = new ArrayList<>();

    @Before
    public void signInAsTheOwner() {
        // The token and the user both carry id 20002, the room that savedNotice reads, so the save
        // is made as that room's owner.
        UserManager.setToken("token-20002");
        UserManager.setUser(new User(20002, "声优小鹿"));
    }

    /**
     * Delivered only after EventBus.register(this); without that call the list stays empty.
     */
    @Subscribe
    public void onEvent(NoticeChangedEvent event) {
        changed.add(event.notice);
    }

    private NoticeActivity open() {
        // Navigation does not start the activity here; the helper's list of started intents
        // records it, and the newest one is built with setup(), which runs create, start and
        // resume.
        ARouter.getInstance().build("/chatroom/recreation/notice").withString("liveroom_notice_str", NOTICE).navigation();
        List<Intent> started = TestSupport.started();
        return Robolectric.buildActivity(NoticeActivity.class, started.get(started.size() - 1)).setup().get();
    }

    private String savedNotice() {
        // Reads the notice from the server's record for room 20002, so asserting on it shows what
        // was actually stored, not what the screen shows.
        return TestSupport.room(server, 20002).get("chat_notice").getAsString();
    }

    @Test
    public void editedNoticeIsSavedAndAnnounced() {
        EventBus.getDefault().register(this);
        NoticeActivity notice = open();
        EditText editor = notice.findViewById(R.id.edt_fb_content);
        assertEquals(NOTICE, editor.getText().toString());
        // The counter is the length of the editor's text: 11 for the starting notice, then 4 for
        // the four-character replacement.
        assertEquals("11", ((TextView) notice.findViewById(R.id.textnumber_tv)).getText().toString());
        editor.setText("今晚唱歌");
        assertEquals("4", ((TextView) notice.findViewById(R.id.textnumber_tv)).getText().toString());
        notice.findViewById(R.id.txt_btn_right).performClick();
        // The save goes through the server asynchronously; the activity finishing is the sign that
        // it completed.
        TestSupport.waitFor("the save", notice::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("今晚唱歌", savedNotice());
        // Exactly one event carrying the new text; a second announcement or a missing one would
        // fail the list comparison.
        assertEquals(List.of("今晚唱歌"), changed);
    }

    @Test
    public void unchangedNoticeIsNotSentAndBackLeaves() {
        NoticeActivity notice = open();
        // Saving text that was not changed sends nothing, so after the main looper runs all posted
        // work the editor is still open.
        notice.findViewById(R.id.txt_btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notice.isFinishing());
        notice.onBackPressed();
        // With no edit pending, back finishes without a dialog.
        assertTrue("nothing to lose: no prompt", notice.isFinishing());
    }

    @Test
    public void tooLongNoticeIsRefusedAndLeavingAsksFirst() {
        NoticeActivity notice = open();
        EditText editor = notice.findViewById(R.id.edt_fb_content);
        // 101 characters, one more than the 100-character limit named in the refusal toast.
        editor.setText("长".repeat(101));
        notice.findViewById(R.id.txt_btn_right).performClick();
        TestSupport.waitFor("the refusal", () -> "公告不能超过100个字".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(notice.isFinishing());
        // The refusal happens before anything is stored, so the server still holds the original
        // notice.
        assertEquals(NOTICE, savedNotice());

        // With an unsaved edit, back shows a dialog instead of finishing; only its positive button
        // leaves.
        notice.onBackPressed();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertFalse(notice.isFinishing());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notice.isFinishing());
    }
}
