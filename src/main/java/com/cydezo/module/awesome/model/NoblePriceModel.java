package com.cydezo.module.awesome.model;

/**
 * A nobility's price (the server's answer; nothing here reads it).
 */
public class NoblePriceModel {
}
