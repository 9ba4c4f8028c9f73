package com.cydezo.biz.strategy;

import io.reactivex.Observable;
import retrofit2.http.GET;
import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * The strategy module's server calls.
 */
public interface ApiServiceStrategy {
    /** Whether IM notifications are wanted while the app is in the background (flag 1). */
    @GET("x/app/push/switch")
    Observable<GeneralResponse<SwitchConfig>> getSwitchConfig();

    class SwitchConfig {
        public int flag;
    }
}
