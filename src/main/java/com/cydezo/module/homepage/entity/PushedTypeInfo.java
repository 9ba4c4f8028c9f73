package com.cydezo.module.homepage.entity;

/**
 * Which push channel the server uses for the user.
 */
public class PushedTypeInfo {
    public int type;
}
