package com.cydezo.module.live_room.model;

/**
 * The result of a bet on a guess.
 */
public class GuessBetResult {
}
