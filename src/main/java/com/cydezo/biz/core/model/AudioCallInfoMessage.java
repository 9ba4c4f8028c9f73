package com.cydezo.biz.core.model;

/**
 * The body of a voice call's IM signalling: who calls whom, and the call's id.
 */
public class AudioCallInfoMessage {
    public int sender;
    public int receiver;
    public String call_uuid;
}
