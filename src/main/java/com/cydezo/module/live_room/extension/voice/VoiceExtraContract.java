package com.cydezo.module.live_room.extension.voice;

/**
 * Contract of a voice room's extra features.
 */
public interface VoiceExtraContract {
    interface VoiceExtraView {
    }
}
