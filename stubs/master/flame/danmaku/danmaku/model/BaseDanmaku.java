// Stand-in for DanmakuFlameMaster (the danmaku engine, not served): one danmaku, what it says and how it looks, and
// where the view has it (its left edge, its line's top, its measured size).
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    /** Scrolls from the right edge to the left. */
    public static final int TYPE_SCROLL_RL = 1;
    /** Stays at the top. */
    public static final int TYPE_FIX_TOP = 5;

    public final int type;
    public CharSequence text;
    public int padding;
    public byte priority;
    public boolean isLive;
    public float textSize;
    public int textColor;
    public int borderColor;
    public int textShadowColor;
    public Object tag;
    /** Set by the cache stuffer's measure. */
    public float paintWidth = -1;
    public float paintHeight = -1;
    public float left;
    public float top;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    /** When (on the view's clock) it enters. */
    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public float getRight() {
        return left + paintWidth;
    }
}
