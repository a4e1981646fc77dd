/*
 * Default presenter base: the start, pause and save-state hooks do nothing, and stop cancels every
 * request tracked in the shared registry.
 */
package com.valdano.android.sdk.ui.core.lifecycle;

import android.os.Bundle;

import com.valdano.android.sdk.config.Service;
import com.valdano.android.sdk.data.common.RequestRegistry;

public abstract class BaseLifecycleDelegate implements BasePresenter {

    /**
     * Requests held in this registry are all cancelled together when stop is called.
     */
    public RequestRegistry disposables = new RequestRegistry();


    public BaseLifecycleDelegate(Service service) {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void saveState(Bundle outState) {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void stop() {
        disposables.cancelAll();
    }
}
