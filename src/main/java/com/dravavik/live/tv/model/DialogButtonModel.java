package com.dravavik.live.tv.model;

/**
 * A server dialog's button: its text.
 */
public class DialogButtonModel {
    public String button;
}
