package com.netease.nim.uikit.app;

/**
 * The body of a star-gift IM message; no field of it is read in this tree.
 */
public class StarGiftMessage {
}
