package com.cydezo.module.live_room.model;

/**
 * A room's play-with offers.
 */
public class PlayWithBean {
    public static class DataBean {
        public static class ListBean {
        }
    }
}
