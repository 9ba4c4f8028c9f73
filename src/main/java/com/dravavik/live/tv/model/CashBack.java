package com.dravavik.live.tv.model;

/**
 * A cash-back award: how many diamonds.
 */
public class CashBack {
    public int count;
}
