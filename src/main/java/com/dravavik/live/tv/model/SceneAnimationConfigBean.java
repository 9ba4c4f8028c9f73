package com.dravavik.live.tv.model;

/**
 * An animation played in a room's scene.
 */
public class SceneAnimationConfigBean {
}
