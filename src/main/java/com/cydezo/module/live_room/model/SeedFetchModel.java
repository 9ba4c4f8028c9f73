package com.cydezo.module.live_room.model;

/**
 * A claimed seed reward: the money got, and the stage and count (seconds) of the next one (stage 7: none left today).
 */
public class SeedFetchModel {
    public int money;
    public int nextStage;
    public int nextCount;
}
