package tv.fennevel.api.impl.config;

import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import tv.fennevel.api.RetrofitManager;
import tv.fennevel.api.impl.ApiClient;

/**
 * The API host: JSON over Gson, RxJava 2 calls made on the io scheduler (callers only choose
 * where to observe).
 */
public class ApiHostConfig implements RetrofitManager.RetrofitConfigurer {
    @Override
    public void configure(Retrofit.Builder builder, RetrofitManager.ConfigParams globalConfig) {
        builder.baseUrl(ApiClient.baseUrl())
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
    }
}
