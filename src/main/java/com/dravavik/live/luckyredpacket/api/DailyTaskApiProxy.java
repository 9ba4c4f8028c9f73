package com.dravavik.live.luckyredpacket.api;

import androidx.annotation.NonNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiClient;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.subscriber.ResponseSubscriber;

/**
 * Tells the server that the user did a daily task; the server's message, or the error's, goes to the callback on the
 * main thread.
 */
public class DailyTaskApiProxy {

    public void commitDailyTask(String taskId, taskCallback callback) {
        ApiClient.create(ApiServiceGAPI.class)
                .commitDailyTask(taskId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<GeneralResponse<Object>>() {
                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> response) {
                        callback.onFinished(response.message);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        callback.onError(e.getMessage());
                    }
                });
    }

    public interface taskCallback {
        void onError(String message);

        void onFinished(String message);
    }
}
