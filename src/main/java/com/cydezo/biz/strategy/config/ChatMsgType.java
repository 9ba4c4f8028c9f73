package com.cydezo.biz.strategy.config;

/**
 * The kinds of a chat message.
 */
public class ChatMsgType {
    /** A platform expression (an animated picture, maybe with a random result). */
    public static final int EXPRESSION = 6;
}
