package la.shanggou.live.http;

import com.dravavik.live.tv.model.SplashAdsModelNew;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import tv.fennevel.api.impl.model.GeneralResponse;

public interface ApiInterfaceAds {
    /**
     * The ads of one place: 2 is the splash.
     */
    @GET("x/app/ads/splash")
    Observable<GeneralResponse<SplashAdsModelNew>> getSplashAds(@Query("type") int type);
}
