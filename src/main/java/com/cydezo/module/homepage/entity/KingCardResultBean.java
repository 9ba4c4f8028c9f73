package com.cydezo.module.homepage.entity;

/**
 * The carrier's answer whether this line is a King Card: result 0 is an answer, flag 0 a King Card.
 */
public class KingCardResultBean {
    public int result;
    public int flag;
}
