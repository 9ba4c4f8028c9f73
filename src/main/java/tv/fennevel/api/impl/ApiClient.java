package tv.fennevel.api.impl;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Url;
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

    /** A GET of an absolute address (an ad's monitor URL), made on an IO thread when observed. */
    public static Request get(String url) {
        return new Request(url);
    }

    public static class Request {
        private final String url;

        Request(String url) {
            this.url = url;
        }

        public Observable<ResponseBody> observe() {
            return create(UrlService.class).get(url).subscribeOn(Schedulers.io());
        }
    }

    interface UrlService {
        @GET
        Observable<ResponseBody> get(@Url String url);
    }

    public static String baseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, "https://api.example.com/");
    }
}
