// Stand-in for DanmakuFlameMaster (the danmaku engine, not served): what a danmaku view tells its owner.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {
    public interface Callback {
        /** The view is ready to start. */
        void prepared();

        /** Each frame, with the view's time. */
        void updateTimer(DanmakuTimer timer);

        /** A danmaku came on the screen. */
        void danmakuShown(BaseDanmaku danmaku);

        /** The last danmaku left the screen. */
        void drawingFinished();
    }
}
