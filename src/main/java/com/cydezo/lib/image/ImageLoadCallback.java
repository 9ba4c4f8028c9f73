/*
 * Receives an image load's result: the resource, or a failure.
 */
package com.cydezo.lib.image;

public interface ImageLoadCallback<T> {
    void onSuccess(T resource);

    void onFailed();
}
