package com.cydezo.module.homepage.entity;

/** An anchor of a live pool: uid, portrait cover and the room's play lines. */
public class LiveRoomModel {
    public int uid;
    public String portrait_cover;
    public String[] lineEncryptSrc;

    public String[] getLineEncryptSrc() {
        return lineEncryptSrc;
    }
}
