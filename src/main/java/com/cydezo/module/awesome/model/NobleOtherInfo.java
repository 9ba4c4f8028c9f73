package com.cydezo.module.awesome.model;

/**
 * Another user's nobility (the server's answer; nothing here reads it).
 */
public class NobleOtherInfo {
}
