package tv.fennevel.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Keeps its view below (under) the layout's app bar, the views declared after it; in full screen
 * its view comes over them.
 */
public class BelowAppBarBehavior extends CoordinatorLayout.Behavior<View> {
    private View child;
    private boolean fullScreen;

    public BelowAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        apply();
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        this.child = child;
        apply();
        return false;
    }

    private void apply() {
        if (child != null) {
            child.setTranslationZ(fullScreen ? 1f : 0f);
        }
    }
}
