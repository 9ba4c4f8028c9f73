package tv.fennevel.api.impl;

import tv.fennevel.api.ApiConfig;
import tv.fennevel.api.RetrofitManager;
import tv.fennevel.api.impl.config.ApiHostConfig;

/**
 * Creates the app's Retrofit services. A service names its configurer with {@link ApiConfig};
 * without one it goes to the API host.
 */
public class ApiClient {
    /** The one setting that points every host at the app's server. */
    public static final String BASE_URL_PROPERTY = "api.base.url";

    public static <T> T create(Class<T> service) {
        ApiConfig config = service.getAnnotation(ApiConfig.class);
        return RetrofitManager.getClient(config == null ? ApiHostConfig.class : config.value()).create(service);
    }

    public static String baseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, "https://api.example.com/");
    }
}
