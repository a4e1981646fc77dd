// Stand-in for com.clevertap.android.sdk.ActivityLifecycleCallback (CleverTap): a plain stand-in;
// registering tracks nothing.
package com.clevertap.android.sdk;

import android.app.Application;

public class ActivityLifecycleCallback {
    private ActivityLifecycleCallback() {
    }

    public static synchronized void register(Application application) {
    }
}
