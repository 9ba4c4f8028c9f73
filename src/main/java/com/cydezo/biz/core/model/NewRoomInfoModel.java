package com.cydezo.biz.core.model;

/**
 * A live room as the server describes it.
 */
public class NewRoomInfoModel {
    /** The anchor's uid. */
    public int uid;
}
