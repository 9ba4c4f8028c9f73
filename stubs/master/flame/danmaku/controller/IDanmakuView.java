// Stand-in for DanmakuFlameMaster (the danmaku engine, not served): a danmaku view, and its taps.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.IDanmakus;

public interface IDanmakuView {
    interface OnDanmakuClickListener {
        /** The danmakus under a tap; true when the tap is used. */
        boolean onDanmakuClick(IDanmakus danmakus);

        boolean onDanmakuLongClick(IDanmakus danmakus);

        /** A tap on no danmaku. */
        boolean onViewClick(IDanmakuView view);
    }
}
