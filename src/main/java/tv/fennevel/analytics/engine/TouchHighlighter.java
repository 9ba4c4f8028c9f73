/*
 * Highlights the view under the user's finger so that its tracking path can be read. On down and
 * move it finds the touched view in the window's decor view and tints it translucent red; on up it
 * builds the view's path with AnalyticsHelper.viewPath and shows the path and its MD5 in a
 * clipboard dialog. highlightedView is the only state kept between touch events.
 */
package tv.fennevel.analytics.engine;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import tv.fennevel.analytics.tracker.ActivityTracker;
import tv.fennevel.analytics.support.ClipboardDialog;
import tv.fennevel.analytics.utils.Md5Utils;
import tv.fennevel.analytics.utils.ViewUtils;

public class TouchHighlighter {
    private Window window;
    private String activityName;
    private View highlightedView;

    public TouchHighlighter(Activity activity) {
        this.window = activity.getWindow();
        this.activityName = activity.getClass().getCanonicalName();
    }

    public TouchHighlighter(Window window, String activityName) {
        this.window = window;
        this.activityName = activityName;
    }

    public void handleTouch(MotionEvent event) {
        if (!ActivityTracker.getInstance().isEnabled() || window == null) return;
        // View.setForeground is available only from API 23, so on older devices this method does
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;

        final View decorView = window.getDecorView();
        final float rawX = event.getRawX();
        final float rawY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                View touchedView = ViewUtils.findTouchedView(decorView, rawX, rawY);
                if (touchedView != null) {
                    // The same view is touched again: its tint is renewed and there is nothing to
                    // clear.
                    if (touchedView.equals(highlightedView)) {
                        touchedView.setForeground(new ColorDrawable(Color.parseColor("#66ff0000")));
                    } else {
                        if (highlightedView != null) highlightedView.setForeground(null);
                        touchedView.setForeground(new ColorDrawable(Color.parseColor("#66ff0000")));
                    }
                } else {
                    // When no view is under the finger, the old tint is cleared and
                    // highlightedView becomes null below.
                    if (highlightedView != null) highlightedView.setForeground(null);
                }
                highlightedView = touchedView;
                break;
            case MotionEvent.ACTION_UP:
                if (highlightedView != null) {
                    // The tint is replaced by an empty ColorDrawable and highlightedView is kept,
                    // so the next down on the same view re-tints it without clearing anything.
                    // Other actions, such as cancel, leave the tint in place.
                    highlightedView.setForeground(new ColorDrawable());
                    String path = AnalyticsHelper.viewPath(highlightedView, activityName);
                    ClipboardDialog.show(Md5Utils.md5(path), path);
                }
                break;
        }
    }
}
