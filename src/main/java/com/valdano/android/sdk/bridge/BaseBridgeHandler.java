/*
 * Turns a JSON string from the WebView into a UrlConfigResponse with Gson and hands its url config
 * to a BridgeCallback, logging the raw data and the resolved url when debuggable.
 */
package com.valdano.android.sdk.bridge;

import android.content.Context;
import android.util.Log;

import com.valdano.android.sdk.api.PhonePe;
import com.valdano.android.sdk.data.common.UrlConfigResponse;
import com.valdano.android.sdk.data.rest.NetworkConstants;

import com.google.gson.Gson;

public class BaseBridgeHandler {
    /**
     * Parses the url config sent by JS and passes it to the callback.
     */
    public void dispatchJsData(final Context context, final String mJsData, final BridgeCallback callback, Gson jsonParser) {
        // Missing data, a null callback or a null parser end the call silently; nothing is
        // reported back to JS.
        if (mJsData == null || mJsData.length() <= 0) return;
        if (callback == null) return;
        if (jsonParser == null) return;

        if (PhonePe.isDebuggable()) {
            Log.d("BaseBridgeHandler", "mJsData: " + mJsData);
        }
        final UrlConfigResponse response = jsonParser.fromJson(mJsData, UrlConfigResponse.class);
        if (PhonePe.isDebuggable() && response != null && response.getUrlConfig() != null) {
            Log.d("BaseBridgeHandler", "final Url: " + response.getUrlConfig().buildUrl(NetworkConstants.getApiBaseUrl(context)));
        }
        // A response whose url config is null is dropped without calling back.
        if (response != null && response.getUrlConfig() != null) {
            callback.sendUrlConfig(response.getUrlConfig());
        }
    }
}
