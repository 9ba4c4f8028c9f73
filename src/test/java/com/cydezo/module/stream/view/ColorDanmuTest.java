/*
 * Drives the colour danmaku view taken from the go-live screen. open() fetches the view, records
 * every shown change and every tap callback into two lists, and drains the looper. Each test then
 * hands the view a chat model built by chat(), runs the clock until the view reports itself shown,
 * and taps just inside its right edge. The lists are instance fields, so each test starts with
 * them empty. open() must run first, because it is the only place danmu is set.
 */
package com.cydezo.module.stream.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.cydezo.module.stream.R;
import com.cydezo.module.stream.controller.TakeStartPageTest;
import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.model.NewChatNotify;
import com.dravavik.live.tv.model.NewDanmuSocketModel;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import la.shanggou.live.models.User;
import la.shanggou.live.proto.gateway.NoblemanExt;

/** The colour danmaku over the go-live screen's (TakeActivity's) content; no line hands it a chat, so a room's chats are handed as a caller would. */
public class ColorDanmuTest extends AppTestBase {
    /**
     * Set only by open(); every other helper reads it, so calling them before open() throws a
     * NullPointerException.
     */
    private ColorDanmuView danmu;
    /**
     * Each isShown value the view reports, in order; the tests only look for a true anywhere in
     * it.
     */
    private final List<Boolean> shown = new ArrayList<>();
    /**
     * One array per tap callback: element 0 is the uid and element 1 the nobleman flag.
     */
    private final List<Object[]> taps = new ArrayList<>();

    private void open() {
        danmu = TakeStartPageTest.openTake().findViewById(R.id.color_danmu_view);
        danmu.setOnDanmuShownListener(new ColorDanmuView.OnDanmuShownListener() {
            @Override
            public void onDanmuShownChanged(boolean isShown) {
                shown.add(isShown);
            }

            @Override
            public void onDanmuPassed() {
            }
        });
        danmu.setDanmuClickCallBack((uid, nobleman) -> taps.add(new Object[]{uid, nobleman}));
        // Runs the work posted while the screen opened, so the view is settled before a chat is
        // handed in.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The sender is always uid 7 with a fixed colour, and only a nobleman chat gets a NoblemanExt
     * with weight 600.
     */
    private static NewDanmuSocketModel chat(int type, boolean nobleman) {
        NewChatNotify chat = new NewChatNotify();
        chat.type = type;
        chat.asNobleman = nobleman;
        chat.txt = "晚上好";
        chat.user = new User(7, "小兔");
        chat.user.portrait = "static/room_cover.png";
        chat.barrageColor = 0xFF3366;
        if (nobleman) {
            chat.nobleman = new NoblemanExt();
            chat.nobleman.weight = 600;
        }
        NewDanmuSocketModel model = new NewDanmuSocketModel();
        // The notify is wrapped in the socket model, the form onChatNotify takes.
        model.chatNotify(chat);
        return model;
    }

    /** Lets the danmaku's clock run while the avatar loads. */
    private static void runUntil(String what, BooleanSupplier condition) {
        // At most 500 rounds of 16 ms looper time plus 10 ms of real sleep, which is about 8 s of
        // fake time and 5 s of wall time. The real sleep lets work off the main thread, such as
        // the avatar load, finish.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Turns the interrupt into an unchecked failure so the helper need not declare it.
                throw new IllegalStateException(e);
            }
        }
        // Checks once more after the loop, so a condition met in the last round still passes.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** A fifth of a second after it came, a danmaku has moved some pixels in from the right edge. */
    private void tapNearTheRightEdge() {
        // After 200 ms of looper time the danmaku has entered; x is two pixels inside the view's
        // width.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        long now = SystemClock.uptimeMillis();
        float x = danmu.getWidth() - 2;
        // The down and up share one timestamp and one point, so the view sees a tap with no
        // movement.
        danmu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        danmu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void aChatCrossesAsADanmakuWhoseTapNamesItsSender() {
        open();
        // Type 1 with the nobleman flag off.
        danmu.onChatNotify(chat(1, false));
        runUntil("the danmaku", () -> shown.contains(true));
        tapNearTheRightEdge();
        assertEquals(1, taps.size());
        // 7 is the uid chat() gives every sender, and the flag must come back false for a plain
        // chat.
        assertEquals(7, taps.get(0)[0]);
        assertEquals(false, taps.get(0)[1]);
    }

    @Test
    public void aNoblesChatIsTappedAsANobles() {
        open();
        // Type 0 with the nobleman flag on, so the chat carries a NoblemanExt.
        danmu.onChatNotify(chat(0, true));
        runUntil("the noble's danmaku", () -> shown.contains(true));
        tapNearTheRightEdge();
        // Only the flag is checked here; the uid is the same 7 as in the first test.
        assertEquals(true, taps.get(0)[1]);
    }
}
