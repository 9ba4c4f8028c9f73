// Stand-in for DanmakuFlameMaster (the danmaku engine, not served): a danmaku view's settings (speed, text scale,
// transparency, lines per type, its drawing), where it makes danmakus and how wide it is. Outlines and the merging
// of repeats are not drawn.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    public final Displayer displayer = new Displayer();
    public final Map<Integer, Integer> maximumLines = new HashMap<>();
    public float scrollSpeedFactor = 1;
    public float scaleTextSize = 1;
    public float transparency = 1;
    public BaseCacheStuffer cacheStuffer;
    public BaseCacheStuffer.Proxy proxy;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        return this;
    }

    /** 1 crosses the screen in 3.8 s; more is slower. */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    /** 0 (invisible) to 1 (opaque). */
    public DanmakuContext setDanmakuTransparency(float transparency) {
        this.transparency = transparency;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        this.cacheStuffer = stuffer;
        this.proxy = proxy;
        return this;
    }

    /** How many lines each type of danmaku may take (by type; absent: one). */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> lines) {
        maximumLines.clear();
        if (lines != null) {
            maximumLines.putAll(lines);
        }
        return this;
    }

    public Displayer getDisplayer() {
        return displayer;
    }

    public static class DanmakuFactory {
        public BaseDanmaku createDanmaku(int type) {
            return new BaseDanmaku(type);
        }
    }

    /** The view the danmakus are drawn in. */
    public static class Displayer {
        public int width;

        public int getWidth() {
            return width;
        }
    }
}
