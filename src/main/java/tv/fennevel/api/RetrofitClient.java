package tv.fennevel.api;

import retrofit2.Retrofit;

/**
 * A Retrofit built by RetrofitManager for one configurer.
 */
public class RetrofitClient {
    private final Retrofit retrofit;

    public RetrofitClient(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
