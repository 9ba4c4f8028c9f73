/*
 * Adds a mute switch to VideoView. It keeps the MediaPlayer handed over when the video is prepared
 * and sets both channels to volume 0 or 1 from the muted flag.
 */
package com.dravavik.live.tv.ui.widgets.qmvideo;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The splash's ad video: a VideoView whose sound can be turned off and on.
 */
public class QMAdsVideoView extends VideoView {
    private MediaPlayer player;
    private boolean muted;

    public QMAdsVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(mp -> {
            player = mp;
            applyVolume();
        });
    }

    /**
     * May be called before the video is prepared; the flag is kept and then applied by the
     * prepared listener.
     */
    public void setPlayAudioStream(boolean play) {
        muted = !play;
        applyVolume();
    }

    public boolean isMuted() {
        return muted;
    }

    public void pausePlayer() {
        pause();
    }

    public void releasePlayer() {
        // Cleared first, so a later mute change does not touch the stopped player.
        player = null;
        stopPlayback();
    }

    private void applyVolume() {
        if (player != null) {
            float volume = muted ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }
}
