package com.dravavik.live.tv.model;

import java.util.List;

/**
 * The ride animations, with the fingerprint of their version.
 */
public class MountModel {
    public String fingerprint;
    public List<Object> data;
}
