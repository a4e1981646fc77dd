/*
 * Moves listener callbacks onto the Android main thread. Both methods wrap the listener call in a
 * Runnable and post it to a Handler bound to the main Looper. The call therefore runs later on the
 * main thread, not inside the caller's stack. With a null listener nothing is posted and the
 * result is dropped.
 */
package com.valdano.android.sdk.service.impl;

import android.os.Handler;
import android.os.Looper;

import com.valdano.android.sdk.api.listeners.DataListener;
import com.valdano.android.sdk.base.model.ErrorInfo;

public class CallbackDispatcher {
    /**
     * Bound to the main Looper, which can be obtained from any thread, so an instance may be built
     * off the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public <T> void dispatchSuccess(final T t, final DataListener<T> dataListener) {
        if (dataListener != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    dataListener.onSuccess(t);
                }
            });
        }
    }

    public <T> void dispatchFailure(final ErrorInfo errorInfo, final DataListener<T> dataListener) {
        if (dataListener != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    dataListener.onFailure(errorInfo);
                }
            });
        }
    }
}
