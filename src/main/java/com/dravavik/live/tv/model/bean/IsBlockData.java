package com.dravavik.live.tv.model.bean;

/**
 * The block check between the user and another: 0 none, 1 the other is on the user's blacklist, 2 the user is on
 * the other's, 3 both.
 */
public class IsBlockData {
    public int isBlock;
}
