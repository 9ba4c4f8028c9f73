/*
 * Draws page dots for a ViewPager. setViewPager keeps the pager and asks for a redraw on every
 * page selection. onDraw reads the adapter's page count and the current item on each pass, so it
 * follows whatever the pager holds at draw time.
 */
package la.shanggou.live.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page of a ViewPager, the current one filled.
 */
public class CircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Until a pager with an adapter is set, nothing is drawn.
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        int count = pager.getAdapter().getCount();
        // The radius is a quarter of the view height, and dot centres are four radii apart: a
        // height of 20 gives radius 5 and step 20.
        float radius = getHeight() / 4f;
        float step = radius * 4;
        // This centres the row of dots. With width 100, step 20 and 3 dots, the span between the
        // first and last centre is 40, so the first centre is at 30.
        float start = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == pager.getCurrentItem() ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(start + step * i, getHeight() / 2f, radius, paint);
        }
    }
}
