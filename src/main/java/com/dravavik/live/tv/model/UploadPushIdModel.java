package com.dravavik.live.tv.model;

/**
 * The server's answer to a push id upload.
 */
public class UploadPushIdModel {
}
