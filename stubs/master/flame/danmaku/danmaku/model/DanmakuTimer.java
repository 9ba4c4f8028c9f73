// Stand-in for DanmakuFlameMaster (the danmaku engine, not served): a danmaku view's clock.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    /** Milliseconds since the view started. */
    public long currMillisecond;
}
