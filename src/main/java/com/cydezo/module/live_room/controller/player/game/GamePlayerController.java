package com.cydezo.module.live_room.controller.player.game;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cydezo.module_live_room.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.fennevel.arch.BaseController;
import tv.fennevel.arch.ControllerActivity;

/**
 * A game room's player: it plays the room's play URL (the encrypted one is kept as given), or the
 * line chosen, tells when its first frame rendered, and fills the screen in full screen. Stopped,
 * it lets its engine go; started again, it plays anew.
 */
public class GamePlayerController extends BaseController<Object> implements GamePlayerContract.GamePlayerView,
        GamePlayerContract.Controls, GamePlayerContract.PlayerView, GamePlayerContract.Player {
    private final MutableLiveData<Boolean> firstRender = new MutableLiveData<>();
    private IjkMediaPlayer player;
    private String playUrl;
    private String encryptUrl;

    public GamePlayerController(ControllerActivity activity) {
        super(activity);
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setEncryptUrl(String encryptUrl) {
        this.encryptUrl = encryptUrl;
    }

    @Override
    public LiveData<Boolean> getFirstRenderLiveData() {
        return firstRender;
    }

    @Override
    protected void onCreate() {
        start();
    }

    @Override
    public void onFullScreenChanged(boolean fullScreen) {
        View layout = findView(R.id.layout_player);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : getResources().getDimensionPixelSize(R.dimen.height_player);
        layout.setLayoutParams(params);
    }

    @Override
    public GamePlayerContract.Player getPlayer() {
        return this;
    }

    /** Whether a stream plays. */
    public boolean isPlaying() {
        return player != null;
    }

    @Override
    public void playLine(String src, String encryptSrc, int rate) {
        playUrl = src;
        encryptUrl = encryptSrc;
        start(true);
    }

    @Override
    public void resetPlay() {
        stop();
    }

    @Override
    public void start() {
        if (player != null) {
            return;
        }
        player = new IjkMediaPlayer();
        player.setDataSource(playUrl);
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                firstRender.setValue(true);
            }
            return true;
        });
        player.prepareAsync();
    }

    @Override
    public void start(boolean reset) {
        if (reset) {
            stop();
        }
        start();
    }

    @Override
    public void stop(boolean release) {
        stop();
    }

    @Override
    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** The video's aspect choice: the engine here draws no picture to lay out. */
    @Override
    public void setVideoLayout(int layout) {
    }

    @Override
    public void release() {
        stop();
    }
}
