package com.netease.nim.uikit.app;

/**
 * A GIF emoji of an IM message: its image and its height and width.
 */
public class GifEmojiMessage {
    public String src;
    public int h;
    public int w;
}
