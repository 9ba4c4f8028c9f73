package com.dravavik.live.tv.model;

import la.shanggou.live.models.User;

/**
 * The server's check of the signed-in user: a fresh session token and the user.
 */
public class AuthCheckData {
    public String token;
    public User userInfo;
}
