package com.dravavik.live.tv.model;

/**
 * A room's fan ranking (the server's answer; nothing here reads it).
 */
public class FansRankModel {
}
