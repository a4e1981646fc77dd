/*
 * Contract for a Retrofit call that either runs synchronously and returns the raw Response, or
 * runs asynchronously and reports through a ResponseCallback.
 */
package com.valdano.android.sdk.data.rest.callback;

import com.valdano.android.sdk.data.api.ResponseCallback;

import java.io.IOException;

import retrofit2.Response;

public abstract interface CallWithGranularCallback<T>
{
    public abstract Response<T> execute()
            throws IOException;

    public abstract void enqueue(ResponseCallback<T> paramResponseCallback);
}
