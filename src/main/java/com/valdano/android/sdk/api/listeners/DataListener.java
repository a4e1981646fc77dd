/*
 * A generic callback, so each SDK call picks its own response type T, while all failures share the
 * single ErrorInfo type.
 */
package com.valdano.android.sdk.api.listeners;

import com.valdano.android.sdk.base.model.ErrorInfo;

/**
 * Receives the result of an SDK call: the response on success, or an ErrorInfo.
 */
public interface DataListener<T> {
    void onSuccess(T t);

    void onFailure(ErrorInfo errorInfo);
}
