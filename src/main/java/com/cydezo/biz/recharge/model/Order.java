package com.cydezo.biz.recharge.model;

/**
 * An order of a recharge.
 */
public class Order {
}
