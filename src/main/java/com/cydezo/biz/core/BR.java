package com.cydezo.biz.core;

/**
 * The data-binding variable ids of this module's layouts, as the data-binding compiler numbers them for the app.
 */
public class BR {
    public static final int _all = 0;
    public static final int self = 1;
}
