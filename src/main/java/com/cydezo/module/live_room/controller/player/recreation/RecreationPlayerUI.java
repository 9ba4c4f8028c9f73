/*
 * Plays the room's stream with an IjkMediaPlayer created in onCreate, from the URL given to
 * setPlayUrl, which must be set before creation. The player's info listener sets firstRender once
 * rendering starts, for observers of getFirstRender. release frees the player and clears the
 * field.
 */
package com.cydezo.module.live_room.controller.player.recreation;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * A recreation room's player: it plays the room's play URL and tells when its first frame
 * rendered.
 */
public class RecreationPlayerUI extends BaseController<Object> implements RecreationPlayerContract.View, RecreationPlayerContract.Controller {
    private final MutableLiveData<Boolean> firstRender = new MutableLiveData<>();
    /**
     * Null before onCreate and again after release.
     */
    private IjkMediaPlayer player;
    private String playUrl;

    public RecreationPlayerUI(ControllerActivity activity) {
        super(activity);
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    @Override
    public LiveData<Boolean> getFirstRender() {
        return firstRender;
    }

    @Override
    protected void onCreate() {
        player = new IjkMediaPlayer();
        player.setDataSource(playUrl);
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                // The value only ever becomes true; nothing resets it back to false.
                firstRender.setValue(true);
            }
            return true;
        });
        // Preparation is asynchronous, so the first-render signal arrives later through the
        // listener.
        player.prepareAsync();
    }

    @Override
    public void release() {
        // The null check makes a second release, or one before onCreate, do nothing.
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
