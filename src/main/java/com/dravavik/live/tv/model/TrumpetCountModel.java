package com.dravavik.live.tv.model;

/**
 * How many trumpets the user holds.
 */
public class TrumpetCountModel {
}
