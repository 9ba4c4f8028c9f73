// Stand-in for RxPermissions (RxJava 3 flavour; no registry serves it): answers from Android's real permission
// state. It shows no system prompt: a permission that is not granted yet is answered as denied.
package com.tbruyelle.rxpermissions3;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.core.Observable;

public class RxPermissions {
    private final Activity activity;
    private final Fragment fragment;

    public RxPermissions(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    private Context context() {
        return activity != null ? activity : fragment.requireContext();
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** One result per permission, in order. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.fromArray(permissions).map(name -> new Permission(name, isGranted(name),
                activity != null && activity.shouldShowRequestPermissionRationale(name)));
    }

    /** One result: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return Observable.fromArray(permissions).all(this::isGranted).toObservable();
    }
}
