/*
 * Base activity that creates one presenter per instance and forwards the activity's lifecycle
 * callbacks to it. onCreate builds the presenter and, when it is non-null, attaches it with a new
 * lifecycle handler, the launch intent's extras and any saved state. Every later callback runs the
 * superclass method first and then forwards to the presenter. All forwarding is skipped when
 * createPresenter returned null.
 */
package com.valdano.android.sdk.ui.core.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.valdano.android.sdk.ui.core.lifecycle.BasePresenter;
import com.valdano.android.sdk.ui.core.lifecycle.LifecycleHandler;

public abstract class BaseActivity extends AppCompatActivity {

    public abstract BasePresenter createPresenter();

    public abstract LifecycleHandler createLifecycleHandler();

    public BasePresenter presenter = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            // The last argument is true only when savedInstanceState is non-null, which happens
            // when the activity is being recreated rather than launched for the first time.
            presenter.attach(createLifecycleHandler(), getIntent().getExtras(), savedInstanceState, savedInstanceState != null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.detach();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) presenter.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super, so the presenter adds its entries to the bundle the framework has
        // already filled.
        if (presenter != null) presenter.saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) presenter.stop();
    }
}
