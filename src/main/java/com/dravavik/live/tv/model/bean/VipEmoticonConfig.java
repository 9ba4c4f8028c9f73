package com.dravavik.live.tv.model.bean;

/**
 * An emoticon for members.
 */
public class VipEmoticonConfig extends SortedConfigBean<VipEmoticonConfig> {
}
