// Stand-in for UltraViewPager (com.tmall.ultraviewpager), a pager library no registry serves: a ViewPager that
// may page vertically, loop from its last page back to the first and turn its pages by itself.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class UltraViewPager extends ViewPager {
    public enum ScrollMode {
        HORIZONTAL, VERTICAL
    }

    private boolean vertical;
    private boolean infiniteLoop;
    private int autoScrollMs;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1 && (infiniteLoop || getCurrentItem() < count - 1)) {
                setCurrentItem((getCurrentItem() + 1) % count);
            }
            postDelayed(this, autoScrollMs);
        }
    };

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Vertical: the pages slide up and down, and an upward drag turns to the next. */
    public void setScrollMode(ScrollMode mode) {
        vertical = mode == ScrollMode.VERTICAL;
        setPageTransformer(false, vertical ? (View page, float position) -> {
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position * page.getHeight());
        } : null);
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
    }

    /** Turns to the next page every intervalMs while shown. */
    public void setAutoScroll(int intervalMs) {
        autoScrollMs = intervalMs;
        removeCallbacks(turn);
        postDelayed(turn, intervalMs);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScrollMs > 0) {
            removeCallbacks(turn);
            postDelayed(turn, autoScrollMs);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(swap(ev));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swap(ev));
    }

    /** In vertical mode a drag's axes are swapped, so the ViewPager sees an up-drag as a left-drag. */
    private MotionEvent swap(MotionEvent ev) {
        if (vertical) {
            ev.setLocation(ev.getY() / getHeight() * getWidth(), ev.getX() / getWidth() * getHeight());
        }
        return ev;
    }
}
