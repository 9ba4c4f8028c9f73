package com.cydezo.lib.widget.recyclerview.animator;

/**
 * Rows added grow from nothing and rows removed shrink away (recyclerview-animators' ScaleInAnimator).
 */
public class ScaleInAnimator extends jp.wasabeef.recyclerview.animators.ScaleInAnimator {
}
