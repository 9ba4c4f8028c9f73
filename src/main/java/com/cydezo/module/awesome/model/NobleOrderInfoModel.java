package com.cydezo.module.awesome.model;

/**
 * An order for a nobility (the server's answer; nothing here reads it).
 */
public class NobleOrderInfoModel {
}
