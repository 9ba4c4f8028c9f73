package com.dravavik.live.tv.model;

/**
 * What a finished live reached.
 */
public class LiveCloseInfo {
}
