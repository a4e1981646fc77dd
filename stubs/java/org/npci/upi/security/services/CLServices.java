// Stand-in for org.npci.upi.security.services.CLServices (NPCI UPI common library): a plain
// stand-in for a payment library; no UPI PIN is ever captured, so getCredential always answers
// that the user aborted (an "error" JSON in the result bundle) and a payment never goes through.
// getChallenge gives no challenge and registerApp refuses (no app is ever registered). initService connects from a background thread, as a bound service's callback would arrive.
package org.npci.upi.security.services;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class CLServices {
    private CLServices() {
    }

    public static boolean initService(Context context, final ServiceConnectionStatusNotifier notifier) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                notifier.serviceConnected(new CLServices());
            }
        }, "CLServices-connect").start();
        return true;
    }

    /**
     * The challenge the library makes for registering the app. No app is ever registered with this
     * stand-in, so there is no challenge: null.
     */
    public String getChallenge(String type, String deviceId) {
        return null;
    }

    /**
     * Registers the app with the library. This stand-in registers no app: it always refuses.
     */
    public boolean registerApp(String appName, String mobile, String deviceId, String appGenId) {
        return false;
    }

    public void getCredential(String keyCode, String xmlPayload, String controls, String configuration, String salt,
                              String payInfo, String trust, String languagePref, ResultReceiver resultReceiver) {
        JSONObject error = new JSONObject();
        try {
            error.put("errorCode", "USER_ABORTED");
            error.put("errorText", "No UPI PIN was entered");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Bundle result = new Bundle();
        result.putString("error", error.toString());
        resultReceiver.send(Activity.RESULT_CANCELED, result);
    }
}
