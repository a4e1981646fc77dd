/*
 * The methods follow the Activity's lifecycle steps. attach receives the extras and the saved
 * state together with the doRestoreState flag; loadRedirectPage is not tied to any lifecycle step.
 */
package com.valdano.android.sdk.ui.core.lifecycle;

import android.os.Bundle;

/**
 * A presenter driven by its Activity's lifecycle (see BaseActivity).
 */
public interface BasePresenter {
    void attach(LifecycleHandler lifecycleHandler, Bundle extras, Bundle savedState, boolean doRestoreState);

    void onStart();

    void saveState(Bundle outState);

    void onPause();

    void stop();

    void detach();

    void loadRedirectPage();
}
