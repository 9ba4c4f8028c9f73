package com.cydezo.module.awesome.model;

/**
 * What each nobility gives (the server's answer; nothing here reads it).
 */
public class NobleFunBean {
}
