// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase Analytics): a plain
// stand-in; events, user ids, properties and screens are only logged on the device log.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FA";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Names and params are not checked here; Firebase drops events whose names are invalid or
        // reserved.
        Log.v(TAG, "logEvent " + name + " " + params);
    }

    public void setUserId(String id) {
        Log.v(TAG, "setUserId " + id);
    }

    public void setUserProperty(String name, String value) {
        Log.v(TAG, "setUserProperty " + name + "=" + value);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.v(TAG, "setCurrentScreen " + screenName);
    }
}
