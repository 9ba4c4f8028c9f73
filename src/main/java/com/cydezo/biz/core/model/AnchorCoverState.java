package com.cydezo.biz.core.model;

/**
 * The anchor's covers as the server holds them: their review status (3 is refused, with the reason
 * in info) and the square and rectangle pictures' URLs.
 */
public class AnchorCoverState {
    public int status;
    public String square;
    public String rectangle;
    public String info;
}
