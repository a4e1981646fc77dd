// Stand-in for com.facebook.appevents.AppEventsLogger (Facebook SDK app events): nothing is sent;
// events, the user id and user properties are only logged on the device log. The user-property
// update answers its callback on the main thread with an error response (no network).
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";
    private static String userId;

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        // Unlike the Facebook SDK, which queues the event for upload, this stub only writes it to
        // the device log.
        Log.v(TAG, "logEvent " + eventName + " " + parameters + " user " + userId);
    }

    public static void setUserID(String userID) {
        userId = userID;
        Log.v(TAG, "setUserID " + userID);
    }

    public static void clearUserID() {
        userId = null;
        Log.v(TAG, "clearUserID");
    }

    public static void updateUserProperties(Bundle userProperties, final GraphRequest.Callback callback) {
        Log.v(TAG, "updateUserProperties " + userProperties + " user " + userId);
        if (callback == null) {
            return;
        }
        // The callback always gets an unsent response here, with no Graph request made.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(new GraphResponse("not sent: no Facebook server here"));
            }
        });
    }
}
