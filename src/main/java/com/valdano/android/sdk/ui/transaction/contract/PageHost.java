/*
 * Adds a single method to LifecycleHandler, so a presenter can load a page without touching the
 * web view.
 */
package com.valdano.android.sdk.ui.transaction.contract;

import com.valdano.android.sdk.ui.core.lifecycle.LifecycleHandler;

/**
 * The screen a transaction presenter drives: the lifecycle handler that also opens a url in its
 * web view.
 */
public interface PageHost extends LifecycleHandler {
    void openUrl(String url);
}
