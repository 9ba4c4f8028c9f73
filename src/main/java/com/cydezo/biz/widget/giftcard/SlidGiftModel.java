package com.cydezo.biz.widget.giftcard;

/**
 * A gift as a gift card shows it: who sent it, which gift and how many.
 */
public class SlidGiftModel {
    public int userid;
    public String nickname;
    public int gid;
    public String gname;
    public int num;
}
