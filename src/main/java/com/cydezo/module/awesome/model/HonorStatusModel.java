package com.cydezo.module.awesome.model;

/**
 * The user's fan honour's state (the server's answer; nothing here reads it).
 */
public class HonorStatusModel {
}
