package com.dravavik.live.tv.model.bean;

/**
 * An expression of the chat panel.
 */
public class ChatExpressionBean extends SortedConfigBean<ChatExpressionBean> {
    public String id;
    /** Its animation, shown for time seconds. */
    public String dynamic;
    public String time;
    /** "0": it draws a random result, shown for result_time seconds. */
    public String type;
    public String result_1;
    public String result_2;
    public String result_3;
    public String result_4;
    public String result_5;
    public String result_6;
    public String result_7;
    public String result_8;
    public String result_9;
    public String result_10;
    public String result_time;
}
