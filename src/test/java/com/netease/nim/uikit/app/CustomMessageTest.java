/*
 * Tests of the IM custom messages, driven by having the IM service receive raw custom messages.
 * deliver() wraps a call's signalling body in an envelope of type and json, sent from CALLER and
 * dated age ms in the past. The tests then read three things: AudioCallManager's singleton fields,
 * the AudioCallEvents this test receives from EventBus, and NimKit's unread count. The signed-in
 * user is ME, set before each test, so a receiver other than ME marks a call meant for someone
 * else. The last test round-trips attachments through CustomAttachParser.
 */
package com.netease.nim.uikit.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cydezo.biz.core.event.AudioCallEvent;
import com.cydezo.biz.strategy.call.AudioCallManager;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.model.UserFromMessage;
import com.netease.nim.uikit.NimKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import la.shanggou.live.cache.UserManager;
import la.shanggou.live.models.GiftProvider;
import la.shanggou.live.models.User;

/**
 * The IM's custom messages, as the app's start registers their parser and filter with the IM: a voice call's
 * signalling, and the attachments' JSON.
 */
public class CustomMessageTest extends AppTestBase {
    private static final int ME = 10086;
    private static final int CALLER = 20001;
    /**
     * Filled by onCall; each assertion reads it right after deliver(), so it relies on the event
     * being posted before deliver returns.
     */
    private final List<AudioCallEvent> events = new ArrayList<>();

    @Subscribe
    public void onCall(AudioCallEvent event) {
        events.add(event);
    }

    @Before
    public void signInAndListen() {
        UserManager.setUser(new User(ME, "小示例"));
        EventBus.getDefault().register(this);
    }

    @After
    public void forgetTheCalls() {
        // AudioCallManager is a singleton that outlives each test: isActive and incomingCallUuid
        // are reset so a call raised here can't change how the next test's signalling is treated.
        AudioCallManager.getInstance().isActive = false;
        AudioCallManager.getInstance().incomingCallUuid = null;
    }

    /** The IM server delivers a call's signalling of this type, sent age ms ago by the caller. */
    private static void deliver(int type, int receiver, String callUuid, long age) {
        try {
            // The body goes in as a string under "json", beside "type" in the outer object, so the
            // payload is JSON nested as text; the time is now minus age, so a negative age dates
            // the message ahead of now.
            JSONObject body = new JSONObject().put("sender", CALLER).put("receiver", receiver).put("call_uuid", callUuid);
            NIMClient.getService(MsgService.class).receiveCustom(String.valueOf(CALLER), SessionTypeEnum.P2P,
                    new JSONObject().put("type", type).put("json", body.toString()).toString(), System.currentTimeMillis() - age);
        } catch (JSONException e) {
            // JSONObject.put declares the checked JSONException; rethrowing it unchecked lets the
            // tests call deliver() without a throws clause.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void callSignallingRaisesTheIncomingCallAndTellsTheCallScreensUnseen() {
        // A 1020 addressed to ME records its uuid and sender on AudioCallManager; the same type
        // addressed to 30000 must leave call-a in place.
        deliver(1020, ME, "call-a", 0);
        assertEquals("call-a", AudioCallManager.getInstance().incomingCallUuid);
        assertEquals(CALLER, AudioCallManager.getInstance().incomingSender);
        deliver(1020, 30000, "call-b", 0);
        assertEquals("a call to another user is not raised", "call-a", AudioCallManager.getInstance().incomingCallUuid);

        // 1021 and 1012 both reach onCall as AudioCallEvents carrying the parsed message. Only
        // 1012 is kept in the conversations, which moves the unread count from 0 to 1.
        deliver(1021, ME, "call-a", 0);
        assertEquals(1021, events.get(0).msgType);
        assertEquals("call-a", events.get(0).message.call_uuid);
        assertEquals("the signalling is hidden from the conversations", 0, NimKit.getInstance().getTotalUnreadCount());

        deliver(1012, ME, "call-a", 0);
        assertEquals(1012, events.get(1).msgType);
        assertEquals("the end of a call stays in the conversation", 1, NimKit.getInstance().getTotalUnreadCount());
    }

    @Test
    public void callSignallingCountsWithinFifteenSecondsOfNowUnlessACallIsActive() {
        // Both messages fall outside the window by one second, one 16 s old and one dated 16 s
        // ahead, so no uuid is recorded and no event posted; at 14 s old a 1020 is taken.
        deliver(1020, ME, "late", 16_000);
        deliver(1020, ME, "ahead", -16_000);
        deliver(1022, ME, "late", 16_000);
        assertNull(AudioCallManager.getInstance().incomingCallUuid);
        assertTrue(events.isEmpty());

        deliver(1020, ME, "in-time", 14_000);
        assertEquals("in-time", AudioCallManager.getInstance().incomingCallUuid);
        // With a call marked active the age check is skipped: a 1022 sent 60 s ago still becomes
        // an event.
        AudioCallManager.getInstance().isActive = true;
        deliver(1022, ME, "in-time", 60_000);
        assertEquals(1022, events.get(0).msgType);
    }

    @Test
    public void attachmentsComeBackFromTheirJsonAsTheyWereWritten() throws JSONException {
        // Each attachment is written with toJson(true) and read back through the parser, which
        // must restore its type and every field checked.
        CustomAttachParser parser = new CustomAttachParser();
        GiftProvider.Gift gift = new GiftImpl(new JSONObject("{\"text\":\"玫瑰\",\"image\":\"rose.png\",\"price\":10,\"exp\":2,\"starlight\":3}"));
        GiftProvider.Gift read = ((CustomAttachment) parser.parse(CustomAttachment.ofGift(gift).toJson(true))).getGift();
        assertEquals("玫瑰 rose.png 10 2 3", read.getText() + " " + read.getImage() + " " + read.getPrice() + " " + read.getExp() + " " + read.getStarlight());

        // A GIF emoji is built from its type constant and filled field by field; src, h 80 and w
        // 120 must come back unchanged.
        CustomAttachment emoji = new CustomAttachment(CustomAttachment.MSG_TYPE_GIF_EMOJI);
        emoji.setGifEmojiMessage(new GifEmojiMessage());
        emoji.getGifEmojiMessage().src = "https://img.example/smile.gif";
        emoji.getGifEmojiMessage().h = 80;
        emoji.getGifEmojiMessage().w = 120;
        GifEmojiMessage emojiRead = ((CustomAttachment) parser.parse(emoji.toJson(true))).getGifEmojiMessage();
        assertEquals("https://img.example/smile.gif 80 120", emojiRead.src + " " + emojiRead.h + " " + emojiRead.w);

        UserFromMessage from = new UserFromMessage();
        from.from = "near";
        from.to = "20001";
        from.title = "来自附近的人";
        CustomAttachment userFrom = (CustomAttachment) parser.parse(CustomAttachment.ofUserFrom(from).toJson(true));
        assertEquals(CustomAttachment.MSG_TYPE_USER_FROM, userFrom.getMsgType());
        assertEquals("near 20001 来自附近的人", userFrom.getUserFromMessage().from + " " + userFrom.getUserFromMessage().to
                + " " + userFrom.getUserFromMessage().title);

        // A JSON array isn't an attachment: the parser returns null for it rather than throwing.
        assertNull(parser.parse("[]"));
    }
}
