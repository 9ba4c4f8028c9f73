package com.dravavik.live.tv.model;

/**
 * A set of stickers for the live cover.
 */
public class StickerSetModel {
}
