package com.dravavik.live.tv.model.bean;

/**
 * An expression of the chat panel.
 */
public class ChatExpressionBean extends SortedConfigBean<ChatExpressionBean> {
}
