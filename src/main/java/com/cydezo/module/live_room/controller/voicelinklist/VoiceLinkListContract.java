package com.cydezo.module.live_room.controller.voicelinklist;

import androidx.annotation.StringRes;

/**
 * Contract of a voice room's list of users linked by voice.
 */
public interface VoiceLinkListContract {
    interface VoiceLinkListView {
    }

    interface View {
        /** Tells the user how the voice link went; release when the link is over. */
        void showTip(@StringRes int tip, boolean release);
    }
}
