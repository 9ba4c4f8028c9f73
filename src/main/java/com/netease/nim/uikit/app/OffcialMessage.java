package com.netease.nim.uikit.app;

/**
 * The body of an official IM message; no field of it is read in this tree.
 */
public class OffcialMessage {
}
