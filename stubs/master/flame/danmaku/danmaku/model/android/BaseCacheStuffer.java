// Stand-in for DanmakuFlameMaster (the danmaku engine, not served): what measures and draws a danmaku, and what
// its owner is told before one is drawn and after one has left.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {
    public abstract static class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }

    /** Sets the danmaku's paintWidth and paintHeight for its text in paint. */
    public abstract void measure(BaseDanmaku danmaku, TextPaint paint);

    /** Draws the danmaku with its top left corner at left, top. */
    public abstract void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint);
}
