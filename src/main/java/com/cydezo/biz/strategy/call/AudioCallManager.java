package com.cydezo.biz.strategy.call;

/**
 * The user's voice calls. An incoming call that IM signalling raises is kept here for the call screen of the larger
 * program, which this tree lacks.
 */
public class AudioCallManager {
    private static final AudioCallManager instance = new AudioCallManager();

    /** A call is going on: its signalling counts however late it arrives. */
    public boolean isActive;
    /** The latest incoming call: who calls, and the call's id. */
    public int incomingSender;
    public String incomingCallUuid;

    public static AudioCallManager getInstance() {
        return instance;
    }

    public void onIncomingCall(int sender, String callUuid) {
        incomingSender = sender;
        incomingCallUuid = callUuid;
    }
}
