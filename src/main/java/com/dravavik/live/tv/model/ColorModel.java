package com.dravavik.live.tv.model;

/**
 * One colour of a colour list.
 */
public class ColorModel {
}
