// Stand-in for ijkplayer's IjkMediaPlayer, the video engine (native, and served by no registry): it "plays" the
// stream it is given, decoding nothing: once prepared, on the main thread, it reports its first frame rendered
// (when it was given a stream).
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private OnInfoListener infoListener;
    private boolean released;

    public void setDataSource(String path) {
        dataSource = path;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    /** Prepares and starts playing. */
    public void prepareAsync() {
        handler.post(() -> {
            if (!released && !TextUtils.isEmpty(dataSource) && infoListener != null) {
                infoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        });
    }

    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
    }
}
