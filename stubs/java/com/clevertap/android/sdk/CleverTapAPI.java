// Stand-in for com.clevertap.android.sdk.CleverTapAPI (CleverTap analytics): a plain stand-in;
// events, profiles and push tokens are only logged on the device log, nothing is sent.
// getNotificationInfo reads the payload's own keys.
package com.clevertap.android.sdk;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;

public class CleverTapAPI {
    private static final String TAG = "CleverTap";
    private static CleverTapAPI defaultInstance;

    private CleverTapAPI() {
    }

    public static synchronized CleverTapAPI getDefaultInstance(Context context) {
        if (defaultInstance == null) {
            defaultInstance = new CleverTapAPI();
        }
        return defaultInstance;
    }

    public static NotificationInfo getNotificationInfo(Bundle extras) {
        boolean fromCleverTap = extras != null && extras.containsKey("wzrk_pn");
        return new NotificationInfo(fromCleverTap, fromCleverTap && extras.containsKey("nm"));
    }

    public void pushEvent(String eventName, Map<String, Object> eventActions) {
        Log.v(TAG, "pushEvent " + eventName + " " + eventActions);
    }

    public void pushProfile(Map<String, Object> profile) {
        Log.v(TAG, "pushProfile " + profile);
    }

    /**
     * fcmId is dropped and only the flag is logged, where CleverTap hands the token to its servers
     * for push.
     */
    public void pushFcmRegistrationId(String fcmId, boolean register) {
        Log.v(TAG, "pushFcmRegistrationId " + register);
    }
}
