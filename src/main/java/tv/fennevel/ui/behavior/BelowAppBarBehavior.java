/*
 * Measures and places its view below the layout's first child, offset by that child's measured
 * height. setFullScreen drops the offset to 0 and sets translationZ 1 so the view covers the bar.
 * The view kept from onMeasureChild is the one setFullScreen re-lays out.
 */
package tv.fennevel.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Lays its view out below the layout's first child (the app bar: the player); in full screen over
 * the whole layout, above the app bar.
 */
public class BelowAppBarBehavior extends CoordinatorLayout.Behavior<View> {
    private View child;
    private boolean fullScreen;

    public BelowAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (child != null) {
            child.setTranslationZ(fullScreen ? 1f : 0f);
            child.requestLayout();
        }
    }

    @Override
    public boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull View child, int widthSpec, int widthUsed,
                                  int heightSpec, int heightUsed) {
        this.child = child;
        // The bar's height is counted as used height, so the view only gets what is left; with a
        // 600-pixel bar, the view is measured as if 600 pixels were taken.
        parent.onMeasureChild(child, widthSpec, widthUsed, heightSpec, heightUsed + top(parent, child));
        return true;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        int top = top(parent, child);
        child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        return true;
    }

    private int top(CoordinatorLayout parent, View child) {
        View bar = parent.getChildAt(0);
        if (fullScreen || bar == child) {
            return 0;
        }
        // The bar may not be measured yet when this view is measured first. It is then measured at
        // the layout's width with unspecified height, so its height can be read.
        if (bar.getMeasuredHeight() == 0) {
            parent.onMeasureChild(bar, View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.EXACTLY), 0,
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0);
        }
        return bar.getMeasuredHeight();
    }
}
