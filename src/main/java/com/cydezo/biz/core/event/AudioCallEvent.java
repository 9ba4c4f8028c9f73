package com.cydezo.biz.core.event;

import com.cydezo.biz.core.model.AudioCallInfoMessage;

/**
 * A voice call's IM signalling arrived: its message type (CustomAttachment's call codes) and body.
 */
public class AudioCallEvent {
    public final int msgType;
    public final AudioCallInfoMessage message;

    public AudioCallEvent(int msgType, AudioCallInfoMessage message) {
        this.msgType = msgType;
        this.message = message;
    }
}
