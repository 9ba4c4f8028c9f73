// Stand-in for ijkplayer's IMediaPlayer (the video engine, which no registry serves): what a player reports.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    /** The first video frame was rendered. */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer player, int what, int extra);
    }
}
