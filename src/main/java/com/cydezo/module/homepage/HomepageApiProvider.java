package com.cydezo.module.homepage;

import tv.fennevel.api.impl.ApiClient;

/**
 * The homepage's calls to the app service.
 */
public class HomepageApiProvider {
    public static ApiServiceQM getApi() {
        return ApiClient.create(ApiServiceQM.class);
    }
}
