package com.cydezo.biz.strategy.en;

/**
 * Where a chat with another user was opened from.
 */
public enum UserFromTypeEnum {
    undef, near, yuebei
}
