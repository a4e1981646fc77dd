/*
 * Exposes methods to page JavaScript through @JavascriptInterface. Each one parses its string
 * arguments with the shared Gson where needed and forwards the result to the BridgeCallback.
 * WebView invokes these methods on its own background thread, not the main thread, so callback
 * implementations must not assume the UI thread. Only generateCredBlock does local work,
 * decrypting the request payload before parsing it.
 */
package com.valdano.android.sdk.bridge;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.valdano.android.sdk.api.PhonePe;
import com.valdano.android.sdk.crypto.AppUtils;
import com.valdano.android.sdk.data.common.model.AppRegistration;
import com.valdano.android.sdk.data.common.model.CardRequest;
import com.valdano.android.sdk.data.common.model.CredBlockRequest;
import com.valdano.android.sdk.data.common.model.CredBlockResponse;

import com.google.gson.Gson;

/**
 *  BridgeHandler should be used as the JavascriptInterface for bridging
 *  the WebView callbacks to the PhonePe SDK.
 */
public class BridgeHandler extends BaseBridgeHandler {

    /**
     * Passed to AppUtils.decryptResponse and to the base class's url logging.
     */
    public Context context;
    public BridgeCallback callback;
    public Gson jsonParser;

    public BridgeHandler(Context context, Gson jsonParser, BridgeCallback callback) {
        this.context = context;
        this.jsonParser = jsonParser;
        this.callback = callback;
    }

    /**
     * Sets the endpoint url config from the data passed by JS.
     */
    @JavascriptInterface
    public void setUrlConfig(String jsData) {
        dispatchJsData(context, jsData, callback, jsonParser);
    }

    /**
     * Notify the App about transaction result
     */
    @JavascriptInterface
    public void onTransactionComplete(String data) {
        if (PhonePe.isDebuggable()) {
            Log.d("BridgeHandler", "onTransactionComplete: " + data);
        }
        // The result string goes out unparsed through sendEvent, not sendTransactionResult.
        callback.sendEvent(data);
    }

    /**
     * Passes the app registration data to the callback.
     */
    @JavascriptInterface
    public void registerApp(String tId, String pk, String requestId) {
        if (PhonePe.isDebuggable()) {
            Log.d("BridgeHandler", "registerApp: " + "called");
        }
        // pk holds AppRegistration JSON; if it is malformed, Gson throws here and the callback is
        // not reached.
        AppRegistration reply = jsonParser.fromJson(pk, AppRegistration.class);
        callback.sendAppRegistration(reply, tId, requestId);
    }

    @JavascriptInterface
    public void getUnusedCredBlock(String r, String data, String requestId) {
        // Passes the raw strings through without parsing.
        callback.sendUnusedCredBlock(r, data, requestId);
    }

    /**
     * Generate credblock and return it to the JS world
     */
    @JavascriptInterface
    public void generateCredBlock(String tId, String mJsData, String requestId) {
        // Parsing happens outside the try, so malformed JSON throws before decryption is
        // attempted.
        CredBlockRequest input = jsonParser.fromJson(mJsData, CredBlockRequest.class);
        String s = null;
        // A null request (from null mJsData) or a decryption failure is caught and printed,
        // leaving s null. Gson returns null for a null string, so the callback then receives a
        // null response instead of an exception.
        try {
            s = AppUtils.decryptResponse(context, input.getPayload());
        } catch (Exception e) {
            e.printStackTrace();
        }
        CredBlockResponse response = jsonParser.fromJson(s, CredBlockResponse.class);
        callback.sendCredBlock(response, tId, requestId);
    }

    /**
     * Passes the challenge request to the callback.
     */
    @JavascriptInterface
    public void getChallenge(String tId, String s, String requestId) {
        CardRequest request = jsonParser.fromJson(s, CardRequest.class);
        callback.sendChallenge(request, tId, requestId);
    }

    /**
     * Notify of JS Loader current state change.
     */
    @JavascriptInterface
    public void onJSLoadStateChanged(String d, String l, String s) {
        callback.sendLoadState(d, l, s);
    }
}
