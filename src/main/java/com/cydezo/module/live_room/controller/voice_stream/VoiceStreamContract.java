/*
 * Declares the voice-stream view contract: it owns a StreamManager, configures publishing for a
 * room and host, joins, pauses, resumes and stops voice chat, and mutes or kicks users; the
 * presenter side is empty.
 */
package com.cydezo.module.live_room.controller.voice_stream;

import com.live.stream.StreamManager;

import la.shanggou.live.models.User;

import tv.fennevel.arch.BaseContract;

public interface VoiceStreamContract {

    interface View extends BaseContract.View<Presenter> {
        StreamManager getStreamManager();
        void configureStream(String room, int hostUid);

        void setUserShutUp(User user, boolean shutup);
        void kickUser(User user);

        void joinVoiceStream(String streamId);

        void setMicMuted(boolean muted);

        boolean isPublishing();

        void stopPublish();

        void onPause();

        void onResume();

        void stopVoiceChat();
    }

    /**
     * Presenter declares nothing.
     */
    interface Presenter {

    }
}
