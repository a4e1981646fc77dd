// Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics): a plain stand-in; user
// ids and caught exceptions are only logged on the device log, no crash report is sent.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    /**
     * A fixed string, where Fabric's Crashlytics kit returns its own SDK version.
     */
    @Override
    public String getVersion() {
        return "stand-in";
    }

    public static void setUserIdentifier(String identifier) {
        Log.v(TAG, "setUserIdentifier " + identifier);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logException", throwable);
    }
}
