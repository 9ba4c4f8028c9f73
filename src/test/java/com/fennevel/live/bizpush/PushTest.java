/*
 * Robolectric tests of the push wrapper QmPushInstance over the Umeng PushAgent. Each test works
 * on the test Application: it reads registration, tag and alias state back from the agent's own
 * getters, or drives the agent's notification-click handler. Clicks are checked twice. The first
 * time goes through a listener the test installs. The second goes through the app's own listener,
 * whose started intents TestSupport records. tearDown runs after every test, so singletons built
 * against one Application don't reach the next.
 */
package com.fennevel.live.bizpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.cydezo.biz.strategy.route.IntentKeys;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.dravavik.live.tv.BuildConfig;
import com.dravavik.live.tv.TestSupport;
import com.fennevel.live.bizpush.common.QmMessageModel;
import com.fennevel.live.bizpush.common.QmPushInstance;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** The app started ARouter and other singletons with this test's Application: let them go. */
    @After
    public void tearDown() {
        TestSupport.tearDown();
    }

    /**
     * Returns the wrapper singleton after init with the six build-config keys; the two tests that
     * read agent state or set a listener call it before anything else.
     */
    private QmPushInstance init() {
        Context context = RuntimeEnvironment.getApplication();
        QmPushInstance push = QmPushInstance.getInstance(context);
        push.init(BuildConfig.miAppId, BuildConfig.miAppKey, BuildConfig.miPushAppId, BuildConfig.miPushAppKey,
                BuildConfig.analyticsKeyM, BuildConfig.signatureKeyN);
        return push;
    }

    @Test
    public void registrationTopicAndAliasGoThroughUmeng() {
        QmPushInstance push = init();
        PushAgent agent = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        assertNotNull("registered: the agent handed out a device token", agent.getRegistrationId());

        // setTopic(42, true) must appear on the agent as the tag "42"; the tag manager answers
        // through a callback and the list is read right after, so the assertion holds only if that
        // callback has run before getTags returns.
        push.setTopic(42, true);
        List<String> tags = new ArrayList<>();
        agent.getTagManager().getTags((ok, result) -> tags.addAll(result));
        assertTrue(tags.contains("42"));
        // clearAllTopic must leave no tag at all, not only drop "42"; the list is cleared first so
        // the second read starts empty.
        push.clearAllTopic();
        tags.clear();
        agent.getTagManager().getTags((ok, result) -> tags.addAll(result));
        assertTrue(tags.isEmpty());

        // Aliases go under the type 用户Id; the second call, with an empty string, is checked to
        // leave 1001 bound rather than clearing or replacing it.
        push.addAlias("1001", true);
        assertEquals("1001", agent.getAlias("用户Id"));
        push.addAlias("", true);
        assertEquals("an empty alias binds nothing", "1001", agent.getAlias("用户Id"));
        // setUserAccount keeps its account under a different alias type from addAlias, so 1001 and
        // 7 can be bound at once; unsetUserAccount with the same value must remove it, leaving
        // getAlias null.
        push.setUserAccount("7");
        assertEquals("7", agent.getAlias(""));
        push.unsetUserAccount("7");
        assertNull(agent.getAlias(""));
    }

    @Test
    public void notificationClickBecomesTheMessageModel() {
        QmPushInstance push = init();
        List<QmMessageModel> clicked = new ArrayList<>();
        push.setOnMessageReceiverListener(new QmPushInstance.OnMessageReceiverListener() {
            @Override
            public void onMessageReceiver(QmMessageModel message) {
            }

            @Override
            public void onMessageClick(QmMessageModel message) {
                clicked.add(message);
            }
        });
        // A message built by hand, shaped as Umeng delivers it: task_id comes back as getPushId,
        // extra "live" as getLiveId and extra "title" as getWebTitle, while the absent "web" comes
        // back as an empty string, not null.
        UMessage message = new UMessage();
        message.task_id = "task-9";
        message.extra.put("live", "5566");
        message.extra.put("title", "hello");
        Context context = RuntimeEnvironment.getApplication();
        // Calling dealWithCustomAction on the agent's click handler plays the part of a tapped
        // notification; exactly one click must reach the listener set above, and onMessageReceiver
        // is left empty because only clicks are checked.
        PushAgent.getInstance(context).getNotificationClickHandler().dealWithCustomAction(context, message);
        assertEquals(1, clicked.size());
        assertEquals("task-9", clicked.get(0).getPushId());
        assertEquals("5566", clicked.get(0).getLiveId());
        assertEquals("", clicked.get(0).getWebUrl());
        assertEquals("hello", clicked.get(0).getWebTitle());
    }

    /** The app's own listener, set at its start: a tapped notification opens its live room, or else its web page. */
    @Test
    public void tappedNotificationOpensItsLiveRoomOrElseItsWebPage() {
        Context context = RuntimeEnvironment.getApplication();
        UMessage room = new UMessage();
        room.extra.put("live", "5566");
        room.extra.put("web", "https://m.live.example/event.html");
        PushAgent.getInstance(context).getNotificationClickHandler().dealWithCustomAction(context, room);
        // The first intent TestSupport recorded: with both live and web set, the live room wins,
        // and the string "5566" arrives as the int 5566 under ANCHOR_UID.
        Intent opened = TestSupport.started().get(0);
        assertEquals(GameLiveActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(5566, opened.getIntExtra(IntentKeys.GameLiveRoomKeys.ANCHOR_UID, 0));

        // The webview route is probed first; with no live extra the click falls back to the web
        // page, and the started intent carries the url and the title under the same keys the
        // message used.
        TestSupport.probeRoute("/h5/common/webview");
        UMessage page = new UMessage();
        page.extra.put("web", "https://m.live.example/event.html");
        page.extra.put("title", "活动");
        PushAgent.getInstance(context).getNotificationClickHandler().dealWithCustomAction(context, page);
        opened = TestSupport.started().get(0);
        assertEquals("https://m.live.example/event.html", opened.getStringExtra("web"));
        assertEquals("活动", opened.getStringExtra("title"));
    }
}
