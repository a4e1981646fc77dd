/*
 * Callbacks a presenter uses to reach its screen: context, visibility, failure and closing.
 */
package com.valdano.android.sdk.ui.core.lifecycle;

import android.content.Context;

public interface LifecycleHandler {

    Context getContext();

    void show();

    void hide();

    void onFailure();

    void close();
}
