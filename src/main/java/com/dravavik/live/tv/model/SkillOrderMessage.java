package com.dravavik.live.tv.model;

/**
 * The body of a skill-order IM message; no field of it is read in this tree.
 */
public class SkillOrderMessage {
}
