package com.dravavik.live.tv;

import com.cydezo.lib.util.log.LogUtil;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.engine.AnalyticsHelper;
import tv.fennevel.analytics.engine.EventDispatcher;
import tv.fennevel.api.impl.ApiClient;

/**
 * Sends the analytics SDK's events to the server: the queued ones as the SDK's interceptor, the
 * immediate ones (new_flag 1) as its handler.
 */
public class EventUploader implements EventDispatcher.EventInterceptor, EventDispatcher.EventHandler {

    interface Api {
        @FormUrlEncoded
        @POST("log/event")
        Observable<ResponseBody> upload(@FieldMap Map<String, String> fields);
    }

    /** Called on the SDK's sending thread. */
    @Override
    public boolean intercept(LogEventModel eventModel, Map<String, String> fieldMap) {
        return send(fieldMap);
    }

    /** Called on the tracking caller's thread, so the send goes to a worker. */
    @Override
    public boolean handle(LogEventModel eventModel, Map<String, String> fieldMap) {
        Map<String, String> fields = AnalyticsHelper.toFieldMap(eventModel);
        Schedulers.io().scheduleDirect(() -> send(fields));
        return true;
    }

    private boolean send(Map<String, String> fields) {
        try {
            ApiClient.create(Api.class).upload(fields).blockingFirst().close();
            return true;
        } catch (RuntimeException e) {
            LogUtil.logException(e);
            return false;
        }
    }
}
