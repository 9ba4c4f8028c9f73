package com.cydezo.module.live_room.model;

/**
 * The user's next seed of the day: its stage and the seconds until it can be claimed (0 or less:
 * now).
 */
public class SeedInfoModel {
    public int stage;
    public int count;

    /** Whether a seed of the day is left (stages 1 to 6). */
    public boolean isAvalid() {
        return stage > 0 && stage < 7;
    }
}
