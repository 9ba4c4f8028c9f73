package com.cydezo.biz.strategy.network;

import okhttp3.OkHttpClient;

/**
 * The app's OkHttpClient for the calls it makes outside Retrofit, such as file uploads.
 */
public class HttpClientHolder {
    private static final HttpClientHolder INSTANCE = new HttpClientHolder();
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static HttpClientHolder getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
