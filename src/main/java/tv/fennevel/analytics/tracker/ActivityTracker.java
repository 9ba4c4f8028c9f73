package tv.fennevel.analytics.tracker;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.engine.AccessDelegate;
import tv.fennevel.analytics.engine.AnalyticsLayout;
import tv.fennevel.analytics.lifecycle.ActivityLifecycleTracker;
import tv.fennevel.analytics.lifecycle.TimerController;

/**
 * Activity side of the SDK: follows the app's activities, wraps each one's content in an
 * AnalyticsLayout and gives its clickable views an AccessDelegate while click tracking is on, and
 * tracks an activity's page view and leave while exposure tracking is on.
 */
public class ActivityTracker {
    private static volatile ActivityTracker instance;
    private final ActivityLifecycleTracker lifecycleTracker = new ActivityLifecycleTracker();
    private final List<TimerController> timers = new ArrayList<>();
    private final List<String> tags = new ArrayList<>();
    private Application application;
    private TimerController dataListener;
    private boolean clickTrack;
    private boolean exposureTrack;
    private boolean autoTrack = true;

    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    public void init(Application application, boolean clickTrack, boolean exposureTrack) {
        this.application = application;
        this.clickTrack = clickTrack;
        this.exposureTrack = exposureTrack;
        application.registerActivityLifecycleCallbacks(lifecycleTracker);
    }

    public Activity getCurrentActivity() {
        return lifecycleTracker.getCurrentActivity();
    }

    /**
     * The view inspector (touch highlight and the md5 dialog) works while click tracking is on.
     */
    public boolean isEnabled() {
        return clickTrack;
    }

    /**
     * The content is wrapped as soon as it is there: at create when the activity set it before
     * super.onCreate, otherwise at start.
     */
    public void onCreate(Activity activity) {
        if (clickTrack) {
            new AnalyticsLayout(activity).attachTo(activity, null);
        }
    }

    public void onStart(Activity activity) {
        if (clickTrack) {
            onCreate(activity);
            delegateClicks(activity.getWindow().getDecorView(), activity.getClass().getCanonicalName());
        }
    }

    private void delegateClicks(View view, String pageName) {
        if (view.isClickable()) {
            ViewCompat.setAccessibilityDelegate(view, new AccessDelegate(pageName));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                delegateClicks(group.getChildAt(i), pageName);
            }
        }
    }

    /**
     * Tracks action ("view" or "leave") for the activity, when exposure tracking is on and either
     * auto tracking is on or the activity is one of the tagged pages.
     */
    public void record(Activity activity, String action) {
        String name = activity.getClass().getCanonicalName();
        if (exposureTrack && (autoTrack || tags.contains(name))) {
            LogEventModel model = new LogEventModel(action);
            model.v1 = "automatic_track";
            model.v2 = name;
            AnalyticsManager.getInstance().trackModel(model);
        }
    }

    public void addTags(String... views) {
        tags.addAll(Arrays.asList(views));
    }

    public void setAutoTrack(boolean autoTrack) {
        this.autoTrack = autoTrack;
    }

    public void setDataListener(TimerController listener) {
        dataListener = listener;
    }

    public void addTimerListener(TimerController listener) {
        timers.add(listener);
    }

    /**
     * Starts the data listener and every timer for the next flush, delay ms from now.
     */
    public void scheduleFlush(long delay) {
        if (dataListener != null) {
            dataListener.start(delay);
        }
        for (TimerController timer : timers) {
            timer.start(delay);
        }
    }

    public void release() {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleTracker);
            application = null;
        }
        if (dataListener != null) {
            dataListener.stop();
        }
        for (TimerController timer : timers) {
            timer.stop();
        }
    }
}
