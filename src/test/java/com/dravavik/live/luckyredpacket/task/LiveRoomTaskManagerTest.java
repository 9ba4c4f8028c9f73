/*
 * Times the daily watch task through the singleton LiveRoomTaskManager. RxJava's computation
 * scheduler is swapped for a TestScheduler, so watch() advances task seconds by hand and then
 * idles the main looper to deliver callbacks. The listener appends every callback to heard, and
 * the test registers itself on EventBus to collect H5RefreshEvent posts. Setup signs in and
 * switches the task center on before any check. Teardown ends the task and resets the RxJava
 * hooks, because the manager instance outlives each test.
 */
package com.dravavik.live.luckyredpacket.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cydezo.biz.strategy.config.AppConfigManager;
import com.cydezo.biz_webview.event.H5RefreshEvent;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;
import com.dravavik.live.tv.model.RPTaskBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import la.shanggou.live.cache.UserManager;
import la.shanggou.live.models.User;

/**
 * The daily "watch a live room for a minute" task, which no room of the tree times yet, as a live room would time
 * it: asked on entering, counted while the room is watched, committed to the server when done.
 */
public class LiveRoomTaskManagerTest extends AppTestBase {
    private static final int ROOM = 10001;
    /**
     * Serves as the computation scheduler, so timer ticks happen only when watch advances it.
     */
    private final TestScheduler clock = new TestScheduler();
    private final List<String> heard = new ArrayList<>();
    private final List<H5RefreshEvent> refreshes = new ArrayList<>();
    private final LiveRoomTaskManager tasks = LiveRoomTaskManager.getInstance();
    /**
     * Records each callback as a string: start, each remaining-time value, end, then the commit
     * outcome.
     */
    private final LiveRoomTaskManager.TimerTaskListener room = new LiveRoomTaskManager.TimerTaskListener() {
        @Override
        public void onTimerStart() {
            heard.add("start");
        }

        @Override
        public void onTimer(long time) {
            heard.add(String.valueOf(time));
        }

        @Override
        public void onTimerEnd() {
            heard.add("end");
        }

        @Override
        public void onCommitTaskError(String msg) {
            heard.add("error " + msg);
        }

        @Override
        public void onCommitTaskOk(String response) {
            heard.add("ok");
        }
    };

    /**
     * Counts the refreshes posted while this test is registered.
     */
    @Subscribe
    public void onRefresh(H5RefreshEvent event) {
        refreshes.add(event);
    }

    @Before
    public void enterTheRoomSignedIn() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // IO work runs inline on the calling thread, so requests finish without a thread pool.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        UserManager.setToken("token-10086");
        UserManager.setUser(new User(10086, "小示例"));
        // the task center switched on, as the home's configuration does
        AppConfigManager.getInstance().taskCenterEnabled = true;
        // Needed for onRefresh to receive events.
        EventBus.getDefault().register(this);
    }

    @After
    public void leaveTheRoom() {
        // Stops the singleton's timer so it does not run into the next test.
        tasks.endTask();
        RxJavaPlugins.reset();
    }

    /** The room's question on entering: is there a task to time today? */
    private String check() {
        String[] answer = new String[1];
        tasks.checkHasTodayTask(new LiveRoomTaskManager.CheckTaskCallBack() {
            @Override
            public void onNeed(RPTaskBean task) {
                // Records the task id the server offers.
                answer[0] = "need " + task.getTask_id();
            }

            @Override
            public void onNoNeed() {
                answer[0] = "no need";
            }
        });
        // The callback comes after the server's reply, so the test waits for it.
        TestSupport.waitFor("the task check", () -> answer[0] != null);
        return answer[0];
    }

    private void watch(int seconds) {
        // Advances the fake clock, then idles the looper so the callbacks each tick posted are
        // delivered.
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void watchingARoomForAMinuteDoesTodaysTask() {
        assertEquals("need 11", check());
        tasks.startTask(ROOM, room);
        watch(30);
        // Thirty seconds into the countdown, the last value heard is 29.
        assertEquals("29", heard.get(heard.size() - 1));
        tasks.pauseTask(ROOM);
        watch(30);
        // While paused, thirty more seconds add nothing, and the last value stays 29.
        assertEquals("29", heard.get(heard.size() - 1));
        tasks.resumeTask(ROOM, room);
        watch(30);
        // 62 entries in all: index 60 is the final 0 and index 61 the end, so the paused 30
        // seconds added no ticks.
        assertEquals(62, heard.size());
        assertEquals("0", heard.get(60));
        assertEquals("end", heard.get(61));

        // Committed after the end; "ok" is appended once the server replies.
        tasks.commitDailyTask(room);
        TestSupport.waitFor("the commit", () -> heard.size() == 63);
        assertEquals("ok", heard.get(62));
        // A successful commit posts exactly one H5RefreshEvent.
        assertEquals(1, refreshes.size());
        // The server now counts the task as done, so a new check answers no need.
        assertEquals("the server counted the task done", "no need", check());
    }

    @Test
    public void onlyTheRoomTimedPausesAndADoneTaskIsNotCommittedAgain() {
        // With the task center switched off, the check answers no need.
        AppConfigManager.getInstance().taskCenterEnabled = false;
        assertEquals("no need", check());

        // The timer still runs even though the check said no need.
        tasks.startTask(ROOM, room);
        watch(10);
        // Pausing a different room id leaves this timer running, so 20 seconds in the last value
        // is 39.
        tasks.pauseTask(ROOM + 1);
        watch(10);
        assertEquals("39", heard.get(heard.size() - 1));

        // Marking the server's first daily task as finished makes the commit fail with the
        // server's message.
        server.data().getAsJsonObject("daily_tasks").getAsJsonArray("list").get(0).getAsJsonObject().addProperty("finish_num", "1");
        tasks.commitDailyTask(room);
        TestSupport.waitFor("the refusal", () -> heard.get(heard.size() - 1).startsWith("error"));
        assertEquals("error 今日任务已完成", heard.get(heard.size() - 1));
        // A failed commit posts no refresh.
        assertTrue(refreshes.isEmpty());
    }
}
