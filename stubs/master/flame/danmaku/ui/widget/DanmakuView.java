// Stand-in for DanmakuFlameMaster's danmaku view (the danmaku engine, not served): from start on, a clock on the main
// thread moves each danmaku from the right edge to the left on its line, in 3.8 s times the speed factor; the
// context's cache stuffer measures and draws it; a tap on one reports the danmakus under it. The owner hears when the
// view is ready, each frame, each danmaku that comes on and when the last one has gone.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private static final long FRAME_MS = 16;
    private static final long CROSSING_MS = 3800;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BaseDanmaku> danmakus = new ArrayList<>();
    private final List<BaseDanmaku> shown = new ArrayList<>();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private DanmakuContext context;
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private long startedAt;
    private long pausedAt = -1;
    private boolean running;
    private final Runnable frame = this::frame;

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        this.context = context;
        IDanmakus first = parser.getDanmakus();
        if (first instanceof Danmakus) {
            danmakus.addAll(((Danmakus) first).items);
        }
        handler.post(() -> {
            if (callback != null) {
                callback.prepared();
            }
        });
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * The library's view can draw its frame rate on screen; this stub ignores the flag and never
     * draws it.
     */
    public void showFPS(boolean show) {
    }

    /**
     * The library turns its drawing cache on or off here; this stub ignores the flag.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void start() {
        startedAt = SystemClock.uptimeMillis();
        pausedAt = -1;
        running = true;
        handler.removeCallbacks(frame);
        handler.post(frame);
    }

    public void pause() {
        if (running && pausedAt < 0) {
            pausedAt = SystemClock.uptimeMillis();
            handler.removeCallbacks(frame);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(frame);
    }

    /** Takes every danmaku off. */
    public void clear() {
        for (BaseDanmaku danmaku : danmakus) {
            context.proxy.releaseResource(danmaku);
        }
        danmakus.clear();
        shown.clear();
        invalidate();
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        danmakus.add(danmaku);
    }

    /** The view's clock: milliseconds since start. */
    public long getCurrentTime() {
        return running ? (pausedAt >= 0 ? pausedAt : SystemClock.uptimeMillis()) - startedAt : 0;
    }

    private void frame() {
        context.displayer.width = getWidth();
        timer.currMillisecond = getCurrentTime();
        long crossing = (long) (CROSSING_MS * context.scrollSpeedFactor);
        Integer maxLines = context.maximumLines.get(BaseDanmaku.TYPE_SCROLL_RL);
        int lines = maxLines == null ? 1 : Math.max(maxLines, 1);
        boolean hadAny = !shown.isEmpty();
        for (BaseDanmaku danmaku : new ArrayList<>(danmakus)) {
            if (danmaku.getTime() > timer.currMillisecond) {
                continue;
            }
            if (danmaku.paintWidth < 0) {
                context.proxy.prepareDrawing(danmaku, false);
                paint.setTextSize(danmaku.textSize * context.scaleTextSize);
                context.cacheStuffer.measure(danmaku, paint);
                // The library puts each danmaku on a line where it won't overlap the others; this
                // stub takes the line only from the danmaku's index modulo lines, so two danmakus
                // on one line can overlap.
                danmaku.top = (danmakus.indexOf(danmaku) % lines) * danmaku.paintHeight;
            }
            float travelled = (getWidth() + danmaku.paintWidth) * (timer.currMillisecond - danmaku.getTime()) / crossing;
            danmaku.left = getWidth() - travelled;
            if (danmaku.getRight() < 0) {
                danmakus.remove(danmaku);
                shown.remove(danmaku);
                context.proxy.releaseResource(danmaku);
            } else if (!shown.contains(danmaku)) {
                shown.add(danmaku);
                callback.danmakuShown(danmaku);
            }
        }
        callback.updateTimer(timer);
        if (hadAny && shown.isEmpty()) {
            callback.drawingFinished();
        }
        invalidate();
        if (running) {
            handler.postDelayed(frame, FRAME_MS);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (context == null) {
            return;
        }
        int alpha = (int) (255 * context.transparency);
        for (BaseDanmaku danmaku : shown) {
            int saved = canvas.saveLayerAlpha(danmaku.left, danmaku.top, danmaku.getRight(), danmaku.top + danmaku.paintHeight, alpha);
            paint.setTextSize(danmaku.textSize * context.scaleTextSize);
            context.cacheStuffer.drawDanmaku(danmaku, canvas, danmaku.left, danmaku.top, paint);
            canvas.restoreToCount(saved);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lifting counts as a tap here, and onDanmakuLongClick is never called,
        // unlike the library, which also reports long presses on danmakus.
        if (event.getAction() != MotionEvent.ACTION_UP || clickListener == null) {
            return clickListener != null;
        }
        Danmakus hit = new Danmakus();
        for (BaseDanmaku danmaku : shown) {
            if (event.getX() >= danmaku.left && event.getX() <= danmaku.getRight()
                    && event.getY() >= danmaku.top && event.getY() <= danmaku.top + danmaku.paintHeight) {
                hit.addItem(danmaku);
            }
        }
        return hit.last() != null ? clickListener.onDanmakuClick(hit) : clickListener.onViewClick(this);
    }
}
