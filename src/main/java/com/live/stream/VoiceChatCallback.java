package com.live.stream;

/**
 * What a voice chat session tells its controller: who joined or left, and whether the user may speak.
 */
public interface VoiceChatCallback {
    void onStreamMemberChanged(String room, String name, String account, boolean added);

    void onShutuped(boolean shutup);
}
