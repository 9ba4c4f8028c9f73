/*
 * Uploads one file as a multipart form to Qiniu's upload endpoint through the shared OkHttp
 * client. uploadWithCallback builds and enqueues the request and reports through UploadCallback,
 * while uploadObservable wraps that callback in an RxJava Observable observed on the Android main
 * thread. With recordKeyOnFailure set, a failed upload is reported as success and its key is
 * appended to a static list that getUploadedKeys exposes and reset clears.
 */
package com.cydezo.module.userpage.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cydezo.biz.strategy.network.HttpClientHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class QiniuUploader {

    private static final MediaType ANY_MEDIA_TYPE = MediaType.parse("*/*");
    /** The setting that points uploads at another host than Qiniu's. */
    public static final String UPLOAD_URL_PROPERTY = "qiniu.upload.url";
    /**
     * Read once when the class loads, so setting the property later does not move uploads
     * elsewhere.
     */
    private static final String UPLOAD_URL = System.getProperty(UPLOAD_URL_PROPERTY, "https://up.qiniu.com");

    /**
     * onSuccess receives the stored file's key; onError receives the HTTP status, or 0 if no
     * response arrived.
     */
    public interface UploadCallback {
        void onSuccess(String key);
        void onError(int code);
    }


    // Keys reported as uploaded although the request failed (only when recordKeyOnFailure is set)
    private static volatile List<String> uploadedKeys;

    static void recordKey(String key) {
        addKey(key);
    }

    private static synchronized void addKey(String key) {
        List<String> keyList = getKeyList();
        keyList.add(key);
    }

    /**
     * Double-checked locking: volatile makes a list created by another thread visible to the
     * unlocked test, and the locked test stops two threads from each creating one.
     */
    private static List<String> getKeyList() {
        if (uploadedKeys == null) {
            synchronized (QiniuUploader.class) {
                if (uploadedKeys == null) {
                    uploadedKeys = new LinkedList<>();
                }
            }
        }
        return uploadedKeys;
    }

    public static Observable<String> upload(final String token, final @Nullable String key, final File file) {
        return uploadObservable(token, key, file, false);
    }

    /**
     * Null both when nothing was recorded and after reset; otherwise the shared list itself, not a
     * copy.
     */
    public static List<String> getUploadedKeys() {
        if (uploadedKeys == null || uploadedKeys.isEmpty()) {
            return null;
        } else {
            return uploadedKeys;
        }
    }

    /**
     * Each subscription starts a separate upload; its events are observed on the main thread.
     */
    public static Observable<String> uploadObservable(final String token, final @Nullable String key, final File file, boolean recordKeyOnFailure) {
        return Observable.create((ObservableEmitter<String> emitter) ->
                uploadWithCallback(token, key, file, new UploadCallback() {
                    @Override
                    public void onSuccess(String key) {
                        emitter.onNext(key);
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(int code) {
                        emitter.onError(new RuntimeException("UploadCallback:" + code));
                        emitter.onComplete();
                    }
                }, recordKeyOnFailure)
        ).observeOn(AndroidSchedulers.mainThread());
    }

    public static void uploadWithCallback(final String token, final @Nullable String key, final File file, final UploadCallback callback) {
        uploadWithCallback(token, key, file, callback, false);
    }

    public static void uploadWithCallback(final String token, final @Nullable String key, final File file, final UploadCallback callback, final boolean recordKeyOnFailure) {

        OkHttpClient okHttpClient = HttpClientHolder.getInstance().getOkHttpClient();

        // Without a client neither callback method runs, so an Observable from uploadObservable
        // never emits.
        if (okHttpClient == null) {
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("file", file.getName(), RequestBody.create(QiniuUploader.ANY_MEDIA_TYPE, file));
        if (!TextUtils.isEmpty(key)) {
            builder.addFormDataPart("key", key);
        }
        MultipartBody body = builder.build();


        Request request = new Request.Builder().url(UPLOAD_URL).post(body).build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
                // The network failure is turned into success with the requested key, possibly
                // null, and that key is also recorded.
                if (recordKeyOnFailure) {
                    QiniuUploader.recordKey(key);
                    callback.onSuccess(key);
                } else {
                    callback.onError(0);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        // Example: a body of {"key":"a.jpg"} reports "a.jpg", which may differ
                        // from the key that was requested.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        String retKey = jsonObject.getString("key");
                        if (retKey != null) {
                            callback.onSuccess(retKey);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onSuccess(key);
                        return;
                    }
                }
                // Reached for an unsuccessful status; handled like onFailure, but with the status
                // code passed as the error.
                response.close();
                if (recordKeyOnFailure) {
                    QiniuUploader.recordKey(key);
                    callback.onSuccess(key);
                } else {
                    callback.onError(response.code());
                }
            }
        });
    }


    public static void reset() {
        uploadedKeys = null;
    }
}
