package com.cydezo.module.live_room.controller.taskEnter;

/**
 * Contract of a room's task entry.
 */
public interface TaskEnterContract {
    interface Controller {
        /** Shows the entry once the room shows its first frame. */
        void inflate();
    }
}
