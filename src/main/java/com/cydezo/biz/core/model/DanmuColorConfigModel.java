package com.cydezo.biz.core.model;

/**
 * The colours a room allows for danmu.
 */
public class DanmuColorConfigModel {
}
