package com.dravavik.live.tv.model;

/**
 * Whether P2P streaming is allowed (isTrue 1) for an anchor (uid) or a category (cid).
 */
public class P2PStreamConfigBean {
    public int uid;
    public int cid;
    public int isTrue;
}
