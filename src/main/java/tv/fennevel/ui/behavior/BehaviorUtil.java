package tv.fennevel.ui.behavior;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The CoordinatorLayout behavior of a view.
 */
public class BehaviorUtil {
    /** The view's behavior, or null when it has none or isn't in a CoordinatorLayout. */
    public static CoordinatorLayout.Behavior<?> getBehavior(View view) {
        ViewGroup.LayoutParams params = view == null ? null : view.getLayoutParams();
        return params instanceof CoordinatorLayout.LayoutParams ? ((CoordinatorLayout.LayoutParams) params).getBehavior() : null;
    }
}
