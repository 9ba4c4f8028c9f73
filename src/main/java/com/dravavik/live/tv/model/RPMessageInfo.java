package com.dravavik.live.tv.model;

/**
 * A lucky red packet's message in a live room; no field of it is read in this tree.
 */
public class RPMessageInfo {
}
