/*
 * Robolectric tests of the analytics SDK, run with AnalyticsApplication as the test Application.
 * start() prepares the SDK for a test in four steps: it builds a config with click and exposure
 * tracking set as asked, adds a listener that copies each event's field map into the queue sent,
 * attaches the SDK, and waits until the id whitelist holds 3316. Events are then raised by id, by
 * timing, by a fragment's page view and by a touch. Each test polls sent with a timeout for the
 * fields that came through. One test uses the Room DAO directly; another drives the touch
 * inspector's dialog and the clipboard.
 */
package tv.fennevel.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dravavik.live.tv.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.ConnectException;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import tv.fennevel.analytics.db.EventDao;
import tv.fennevel.analytics.engine.AnalyticsApplication;
import tv.fennevel.analytics.engine.AnalyticsFragment;
import tv.fennevel.analytics.engine.AnalyticsHelper;
import tv.fennevel.analytics.model.EventInfo;
import tv.fennevel.analytics.support.EventIdCache;
import tv.fennevel.analytics.utils.Md5Utils;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = AnalyticsApplication.class)
public class AnalyticsTest {
    /**
     * Filled by the listener, possibly from another thread, and polled by the test, which can wait
     * on it up to a timeout.
     */
    private final BlockingQueue<Map<String, String>> sent = new LinkedBlockingQueue<>();

    /** Configures and attaches the SDK as the app's start does, with an interceptor that keeps what it is sent. */
    private void start(boolean clickTrack, boolean exposureTrack) {
        AnalyticsManager.newConfig().setClickTrack(clickTrack).setExposureTrack(exposureTrack).build()
                .addEventListener((model, fieldMap) -> sent.add(fieldMap));
        AnalyticsManager.getInstance().attach(RuntimeEnvironment.getApplication());
        // Ids are checked against the whitelist, and 123456 is shown to be dropped, so tracking
        // starts only after the list has loaded and holds 3316.
        TestSupport.waitFor("the whitelist", () -> EventIdCache.getInstance().containsId("3316"));
    }

    @Before
    public void setUp() {
        sent.clear();
    }

    /** The SDK's singletons and its queue's sending go with the test. */
    @After
    public void tearDown() {
        TestSupport.tearDown();
    }

    @Test
    public void eventByIdPassesWhitelistAndProcessor() throws Exception {
        start(false, false);
        // 123456 is tracked first and must never arrive. The callback lets the test set a and url
        // on the model before it is sent. The map that does arrive must be 3316's, with the
        // version field 2.6.1, and nothing else may follow within 300 ms.
        AnalyticsManager.getInstance().trackEventById(123456);
        AnalyticsManager.getInstance().trackEventByIdWithCallback(3316, model -> {
            model.a = "view";
            model.url = "page/guide";
            return model;
        });
        Map<String, String> fields = sent.poll(10, TimeUnit.SECONDS);
        assertNotNull("the whitelisted event reached the interceptor", fields);
        assertEquals("3316", fields.get("mdid"));
        assertEquals("view", fields.get("a"));
        assertEquals("page/guide", fields.get("url"));
        assertEquals("2.6.1", fields.get("version"));
        assertNull("the unknown id was dropped", sent.poll(300, TimeUnit.MILLISECONDS));
    }

    /** Throws a checked exception where the interceptor can't declare it, as a failed connection does. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwUnchecked(Throwable throwable) throws T {
        // Generics are erased at runtime, so the cast does nothing and the checked Throwable is
        // thrown as it is; called with T as RuntimeException, the caller needs no throws clause.
        throw (T) throwable;
    }

    /** A connection failure is not retried: the event is dropped and the queue goes on. */
    @Test
    public void anEventThatFailsToSendGivesWayToTheNext() throws Exception {
        // The listener throws before adding for 3316, so that event never reaches sent; the test
        // passes once 3373, queued behind it, arrives within 10 s, showing the failure doesn't
        // hold up the queue.
        AnalyticsManager.newConfig().build().addEventListener((model, fieldMap) -> {
            if ("3316".equals(fieldMap.get("mdid"))) {
                AnalyticsTest.<RuntimeException>throwUnchecked(new ConnectException("refused"));
            }
            return sent.add(fieldMap);
        });
        AnalyticsManager.getInstance().attach(RuntimeEnvironment.getApplication());
        TestSupport.waitFor("the whitelist", () -> EventIdCache.getInstance().containsId("3316"));
        AnalyticsManager.getInstance().trackEventById(3316);
        AnalyticsManager.getInstance().trackEventById(3373);
        Map<String, String> fields = sent.poll(10, TimeUnit.SECONDS);
        assertNotNull("the next event was sent", fields);
        assertEquals("3373", fields.get("mdid"));
    }

    @Test
    public void timedEventWritesItsDuration() throws Exception {
        start(false, false);
        // The duration runs from markEventStartById to endEventById for the same id; after a 1500
        // ms sleep, v1 must parse to at least 1500.
        AnalyticsManager.getInstance().markEventStartById(3373);
        SystemClock.sleep(1500);
        AnalyticsManager.getInstance().endEventById(3373);
        Map<String, String> fields = sent.poll(10, TimeUnit.SECONDS);
        assertNotNull(fields);
        assertEquals("3373", fields.get("mdid"));
        assertTrue("v1 holds the duration: " + fields.get("v1"), Long.parseLong(fields.get("v1")) >= 1500);
    }

    /**
     * Public and static so the fragment manager can recreate it from its class name.
     */
    public static class TrackedFragment extends AnalyticsFragment {
    }

    @Test
    public void fragmentPageViewAndLeaveAreTracked() throws Exception {
        // Exposure tracking on: adding the fragment must yield a view event, and hiding it a leave
        // event.
        start(false, true);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(new TrackedFragment().withTrackData("tab1"), "t").commitNow();
        Map<String, String> view = sent.poll(10, TimeUnit.SECONDS);
        assertNotNull(view);
        assertEquals("view", view.get("a"));
        // v2 names the page: the activity class, '#', the fragment's canonical name, then the
        // track data in brackets, here [tab1]; the leave event must carry the same v2.
        assertEquals("androidx.appcompat.app.AppCompatActivity#" + TrackedFragment.class.getCanonicalName() + "[tab1]", view.get("v2"));
        activity.getSupportFragmentManager().beginTransaction().hide(activity.getSupportFragmentManager().findFragmentByTag("t")).commitNow();
        Map<String, String> leave = sent.poll(10, TimeUnit.SECONDS);
        assertNotNull(leave);
        assertEquals("leave", leave.get("a"));
        assertEquals(view.get("v2"), leave.get("v2"));
    }

    @Test
    public void eventsAreStoredAndReadBack() throws Exception {
        start(false, false);
        // Room refuses the main thread: the store is used from a worker, as the SDK's sender would
        Executors.newSingleThreadExecutor().submit(this::storeAndReadBack).get();
    }

    /**
     * Returns Void so it fits submit(Callable): get() then rethrows a failed assertion from the
     * worker, wrapped in an ExecutionException.
     */
    private Void storeAndReadBack() {
        EventDao dao = AnalyticsManager.getInstance().getDatabase();
        EventInfo first = new EventInfo();
        first.eventModel = new LogEventModel("click");
        first.eventModel.evid = 12000;
        first.eventModel.v1 = "a";
        EventInfo second = new EventInfo();
        second.eventModel = new LogEventModel("view");
        // insert takes both events and returns one row id each, in order; getFirstEvent must give
        // back first's row, with a, evid and v1 intact.
        long[] ids = dao.insert(first, second);
        assertEquals(2, ids.length);
        assertEquals(2, dao.getCount());
        EventInfo stored = dao.getFirstEvent()[0];
        assertEquals(ids[0], stored.eventId);
        assertEquals("click", stored.eventModel.a);
        assertEquals(12000, stored.eventModel.evid);
        assertEquals("a", stored.eventModel.v1);
        // delete returns the number of rows removed; the remaining event is deleted as well,
        // leaving the table empty.
        assertEquals(1, dao.delete(stored));
        EventInfo[] left = dao.getAllEvents();
        assertEquals(1, left.length);
        assertEquals("view", left[0].eventModel.a);
        dao.delete(left);
        return null;
    }

    /**
     * A page whose only content is one button, so the touch has a known target.
     */
    public static class Page extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Button button = new Button(this);
            button.setText("go");
            setContentView(button);
        }
    }

    @Test
    public void touchInspectorCopiesTheViewMd5() throws Exception {
        // Click tracking on; the lookup below shows that the button ends up as the first child of
        // R.id.layout_analytics.
        start(true, false);
        Page page = Robolectric.buildActivity(Page.class).setup().visible().get();
        // Runs the work posted to the main looper, so the views are in place before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Button button = (Button) ((android.view.ViewGroup) page.findViewById(R.id.layout_analytics)).getChildAt(0);
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        // The touch lands on the button's centre in screen coordinates: a 100×50 button at (0, 0)
        // gives (50, 25).
        float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one point make a tap, dispatched from the decor view so
        // it passes through every view the SDK placed around the content.
        page.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        page.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("the inspector's dialog shows", dialog);
        // The positive button copies to the clipboard the md5 of the button's view path, built by
        // AnalyticsHelper.viewPath with the page's canonical name.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String md5 = Md5Utils.md5(AnalyticsHelper.viewPath(button, Page.class.getCanonicalName()));
        Application app = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(md5, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Stops both sides from matching only because each is an empty string.
        assertFalse(md5.isEmpty());
    }
}
