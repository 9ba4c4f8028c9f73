package com.cydezo.module.live_room.controller.player.voice;

/**
 * Contract of a voice room's player.
 */
public interface VoicePlayerContract {
    interface VoicePlayerView {
    }
}
