package com.dravavik.live.tv.model;

/**
 * The pattern a phone number must match.
 */
public class PhoneRule {
    public String rule;
}
