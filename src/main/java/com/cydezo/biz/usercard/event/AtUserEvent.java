package com.cydezo.biz.usercard.event;

import la.shanggou.live.models.User;

/**
 * The user chose to mention (@) another user in the chat.
 */
public class AtUserEvent {
    public User user;
}
