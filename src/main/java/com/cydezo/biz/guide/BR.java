package com.cydezo.biz.guide;

/**
 * The guide's binding variable ids (the ids the data binding compiler gives, as the app's).
 */
public class BR {
    public static final int _all = 0;
    public static final int self = 1;
    public static final int image = 2;
}
