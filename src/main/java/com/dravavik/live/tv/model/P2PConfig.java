package com.dravavik.live.tv.model;

import java.util.List;

/**
 * Which anchors and categories may stream P2P.
 */
public class P2PConfig {
    public List<P2PStreamConfigBean> uidList;
    public List<P2PStreamConfigBean> cateidList;
}
