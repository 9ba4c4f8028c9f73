// Stand-in for DanmakuFlameMaster (the danmaku engine, not served): a list of danmakus.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
    /** The last one added; null when empty. */
    BaseDanmaku last();
}
