/*
 * On each touch down in the layout while enabled, it makes its view visible, tells the listener,
 * and restarts a 3000 ms timer that sets the view INVISIBLE, but only when auto-hide is on. The
 * view is captured on first layout or on a touch; until then setEnabled and hide do nothing.
 * hideTask is one fixed Runnable, so removeCallbacks can cancel a pending hide before a new one is
 * posted.
 */
package tv.fennevel.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Shows its view when the layout is touched and, with auto-hide, hides it again a few seconds
 * later; while disabled it leaves the view alone.
 */
public class TouchVisibilityBehavior extends CoordinatorLayout.Behavior<View> {
    private static final long HIDE_DELAY_MS = 3000;

    /** Hears the view shown and hidden. */
    public interface Listener {
        default void onVisibilityChanged(boolean visible) {
        }
    }

    private final Runnable hideTask = this::hide;
    private View child;
    private boolean enabled = true;
    private boolean autoHide;
    private Listener listener;

    public TouchVisibilityBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (child != null) {
            // Re-arms or cancels the timer; disabling removes a pending hide without showing the
            // view.
            scheduleHide();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public TouchVisibilityBehavior setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
        return this;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void hide() {
        if (child != null) {
            child.removeCallbacks(hideTask);
            setVisible(false);
        }
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        // Only the first layout starts the timer; later layouts leave a running one alone.
        if (this.child == null) {
            this.child = child;
            scheduleHide();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull MotionEvent ev) {
        if (enabled && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.child = child;
            setVisible(true);
            scheduleHide();
        }
        // False lets the touch go on to the views below; the behavior only watches it.
        return false;
    }

    private void scheduleHide() {
        child.removeCallbacks(hideTask);
        if (enabled && autoHide) {
            child.postDelayed(hideTask, HIDE_DELAY_MS);
        }
    }

    private void setVisible(boolean visible) {
        child.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (listener != null) {
            listener.onVisibilityChanged(visible);
        }
    }
}
