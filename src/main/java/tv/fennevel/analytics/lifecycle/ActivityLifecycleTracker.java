/*
 * Receives the application's activity lifecycle callbacks and forwards each create and start to
 * the ActivityTracker singleton. It holds activities only through weak references, so they can
 * still be garbage collected. Creation adds the activity to a list and makes it the current one. A
 * resume switches the current one when a different activity comes to the front, and a stop while
 * finishing drops the activity from the list. finishAll walks that list to finish every activity
 * still alive, and getCurrentActivity exposes the most recently tracked one.
 */
package tv.fennevel.analytics.lifecycle;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.fennevel.analytics.tracker.ActivityTracker;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Weak references to created activities that have not yet stopped while finishing;
     * copy-on-write, so finishAll and removeActivity can iterate while callbacks add or remove
     * entries.
     */
    private CopyOnWriteArrayList<WeakReference<Activity>> activities = new CopyOnWriteArrayList<>();
    private WeakReference<Activity> currentActivity;


    /**
     * Get the process importance.
     */
    protected int getProcessImportance(Context context) {
        // Stays 0 when there is no activity manager, no process list, or no process named after
        // the package; otherwise it takes the first matching process's importance.
        int result = 0;
        //获取activity的管理者对象
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().
                getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            //正在运行的程序
            final List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes != null && processes.size() > 0) {
                final String itemAppPackageName = context.getApplicationContext().getPackageName();
                for (final ActivityManager.RunningAppProcessInfo process : processes) {
                    // Compares against the package name, which matches the default process; a
                    // process given a different name is never matched.
                    if (TextUtils.equals(itemAppPackageName, process.processName)) {
                        result = process.importance;
                        break;
                    }
                }
            }
        }
        return result;
    }


    @Nullable
    public Activity getCurrentActivity() {
        // Null when no activity was created yet or the last tracked activity has been collected.
        return currentActivity == null ? null : currentActivity.get();
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityTracker.getInstance().onCreate(activity);
        // Only this tracker's own weak reference is cleared; the previous activity stays in the
        // list.
        if (currentActivity != null) {
            currentActivity.clear();
        }
        currentActivity = new WeakReference<>(activity);
        activities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityTracker.getInstance().onStart(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Replaces the reference only when one exists and points to another activity, so resuming
        // the same activity keeps the existing reference.
        if (currentActivity != null && !activity.equals(currentActivity.get())) {
            currentActivity = new WeakReference<>(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // An activity stopped because it went to the background stays listed; only a finishing one
        // is removed.
        if (activity.isFinishing()) {
            removeActivity(activity);
        }
    }

    private synchronized void removeActivity(Activity removeActivity) {
        if (activities != null) {
            for (WeakReference<Activity> item : activities) {
                Activity activity = item.get();
                // Matches only the same instance, and removes just the first match.
                if (activity != null && removeActivity.equals(activity)) {
                    activities.remove(item);
                    return;
                }
            }
        }
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }



    /**
     * True only for an intent that carries both ACTION_MAIN and CATEGORY_LAUNCHER, as when the
     * activity is started from the launcher icon.
     */
    protected boolean isLauncherActivity(Activity activity) {
        Intent launchIntent = activity.getIntent();
        return Intent.ACTION_MAIN.equals(launchIntent.getAction()) &&
                launchIntent.hasCategory(Intent.CATEGORY_LAUNCHER);
    }


    /**
     * Finishes activities in creation order without removing entries; each one leaves the list
     * later, when it stops while finishing.
     */
    public void finishAll() {
        if (activities != null) {
            for (WeakReference<Activity> item : activities) {
                if (item != null) {
                    Activity activity = item.get();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        }
    }

}
