package com.cydezo.biz.recharge.event;

/**
 * A recharge went through: the first and second amounts it shows.
 */
public class RechargeEvent {
    public int first;
    public int second;
}
