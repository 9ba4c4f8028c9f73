package com.cydezo.module.live_room.controller.player.game;

import androidx.lifecycle.LiveData;

/**
 * Contract of a game room's player.
 */
public interface GamePlayerContract {
    /** The player as the room registers it. */
    interface GamePlayerView {
        /** Emits once the player rendered its first frame. */
        LiveData<Boolean> getFirstRenderLiveData();
    }

    /** Casts the room to a TV. */
    interface View {
        void showScreenCast();
    }

    /** Stops and starts the stream. */
    interface Controls {
        Player getPlayer();
    }

    /** The landscape menu's hold on the player. */
    interface PlayerView {
        Player getPlayer();

        void playLine(String src, String encryptSrc, int rate);

        void resetPlay();
    }

    /** The stream's playback. */
    interface Player {
        void start();

        void start(boolean reset);

        void stop(boolean release);

        void stop();

        void setVideoLayout(int layout);
    }
}
