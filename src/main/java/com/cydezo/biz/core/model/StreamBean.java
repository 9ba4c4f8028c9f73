package com.cydezo.biz.core.model;

/**
 * A stream in a chat room: the anchor's or a mic seat's (rank 1 to 6), its user, and what the
 * seat shows (sound, camera, diamonds, follow, expression).
 */
public class StreamBean {
    private int uid;
    private String nickname;
    private String portrait;
    private int rank;
    private String streamSid;
    /** The room's owner sits here. */
    public boolean isHomeowners;
    public boolean check;
    /** The stream's last sound level. */
    public int voiceMax;
    /** "open" or "close": the user's microphone. */
    public String voiceStatus;
    /** 1: the camera is on. */
    public int cameraStatus;
    public boolean isUpdateStream;
    public boolean isFirstFrame;
    /** 0: the seat is free. */
    public int micStatus;
    /** The diamonds the user earned. */
    public int starmove;
    public boolean isFollow;
    public boolean hasExpression;
    public String expId;
    public Integer randomResult;
    /** "open": the stream shows the camera. */
    public String actionType;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getStreamSid() {
        return streamSid;
    }

    public void setStreamSid(String streamSid) {
        this.streamSid = streamSid;
    }
}
