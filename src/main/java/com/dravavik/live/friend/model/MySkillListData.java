package com.dravavik.live.friend.model;

/**
 * An anchor's skills, as the user service lists them; no field of it is read in this tree.
 */
public class MySkillListData {
}
