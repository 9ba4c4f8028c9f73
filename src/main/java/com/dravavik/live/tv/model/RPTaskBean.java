package com.dravavik.live.tv.model;

/**
 * One of today's tasks: done finish_num times of the complete_num it asks for.
 */
public class RPTaskBean {
    private String task_id;
    private String finish_num;
    private String complete_num;

    public String getTask_id() {
        return task_id;
    }

    public String getFinish_num() {
        return finish_num;
    }

    public String getComplete_num() {
        return complete_num;
    }
}
