/*
 * FrameLayout that attachTo slides between an activity's content container and its content view,
 * so it sees every draw and touch of that screen. Each dispatchDraw measures time since the first
 * drawing time seen and reports it per frame to a DrawTimeListener until markDrawFinished is
 * called; the next draw after that reports the total once. Touches go to a lazily created
 * TouchHighlighter unless the activity itself implements TouchListener.
 */
package tv.fennevel.analytics.engine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import tv.fennevel.analytics.AnalyticsManager;
import tv.fennevel.analytics.R;
import tv.fennevel.analytics.utils.DurationFormatter;

/**
 * 功能：添加到跟布局中, 用于监听界面绘制的状态
 */
public class AnalyticsLayout extends FrameLayout implements TouchListener {


    public AnalyticsLayout(@NonNull Context context) {
        super(context);

    }

    boolean attached;
    Window window;
    String activityName;
    DrawTimeListener drawTimeListener;
    boolean drawFinished;
    boolean isAnalyticsPage;
    TouchHighlighter touchTracker;

    /**
     * Works once per instance; a second call falls through to the failure log and returns false.
     * If the content container already holds an AnalyticsLayout, that layout takes the listener
     * and this instance stays out of the tree. Otherwise the content view is moved inside this
     * layout and this layout is added in its place at full size. False is also returned when the
     * container or its first child is missing.
     */
    public boolean attachTo(@NonNull Activity activity, DrawTimeListener listener) {
        if (!attached) {
            this.attached = true;
            if (activity instanceof TouchListener) {
                isAnalyticsPage = true;
            }

            window = activity.getWindow();
            activityName = activity.getClass().getCanonicalName();
            View decorView = window.getDecorView();
            ViewGroup root = decorView.findViewById(android.R.id.content);
            if (root != null) {
                View content = root.getChildAt(0);
                if (content != null) {
                    if (content instanceof AnalyticsLayout) {
                        AnalyticsLayout layout = (AnalyticsLayout) content;
                        layout.setDrawTimeListener(listener);
                        AnalyticsManager.getInstance().logWtf("attachTo: " + activityName + " AnalyticsLayout is exist");
                        return true;
                    } else {
                        this.drawTimeListener = listener;
                        this.setId(R.id.layout_analytics);
                        root.removeView(content);
                        this.addView(content);
                        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        return true;
                    }
                }
            }
        }
        AnalyticsManager.getInstance().logWtf("attachTo: " + activityName + " failed!");
        return false;
    }

    /**
     * Baseline for cost times, taken from the first getDrawingTime value; zero means none has been
     * recorded yet.
     */
    long firstDrawTime;

    @Override
    public long getDrawingTime() {
        long drawingTime = super.getDrawingTime();
        if (firstDrawTime == 0) {
            firstDrawTime = drawingTime;
        }
        return drawingTime;
    }

    long lastDrawTime;

    int drawCount;

    boolean endReported;

    /**
     * Example: three draws before markDrawFinished give onFrameDrawn with counts 1, 2 and 3; the
     * next draw after it gives onDrawFinished once, and endReported silences every later draw.
     * Counting stops at 1000 draws, after which neither callback fires.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        lastDrawTime = SystemClock.elapsedRealtime();

        if (drawTimeListener != null) {
            if (drawCount < 1000) {
                long costTime = SystemClock.uptimeMillis() - firstDrawTime;
                drawCount++;
                if (drawFinished) {
                    if (!endReported) {
                        AnalyticsManager.getInstance().logMessage("结束统计，总耗时：" + DurationFormatter.format(costTime) + ", 结束时间：" + lastDrawTime);
                        drawTimeListener.onDrawFinished(costTime, lastDrawTime);
                    }
                    endReported = true;
                } else {
                    AnalyticsManager.getInstance().logMessage("第" + drawCount + "次绘制结束 , 已耗时 ：" + DurationFormatter.format(costTime));
                    drawTimeListener.onFrameDrawn(costTime, drawCount);
                }
            }
        }
    }

    public void setDrawTimeListener(DrawTimeListener drawTimeListener) {
        this.drawTimeListener = drawTimeListener;
    }

    /**
     * Only sets the flag; the finish is reported by the next dispatchDraw, so a redraw must follow
     * for the listener to hear it.
     */
    public void markDrawFinished() {
        this.drawFinished = true;
    }

    public interface DrawTimeListener {
        void onFrameDrawn(long costTime, int drawCount);

        void onDrawFinished(long costTime, long endTime);
    }

    /**
     * Passes the window and activity name captured by attachTo; before attachment both are still
     * null.
     */
    @Override
    public void dispatchTouch(MotionEvent ev) {
        if (touchTracker == null) {
            touchTracker = new TouchHighlighter(window, activityName);
        }
        touchTracker.handleTouch(ev);
    }

    /**
     * For activities implementing TouchListener this layout forwards nothing to the highlighter
     * itself.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isAnalyticsPage) {
            dispatchTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }


    public AnalyticsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnalyticsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
