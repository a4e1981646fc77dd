/*
 * Both methods are called from the page's JavaScript. Values are strings under keys the page
 * chooses, kept in one private preference file that survives app restarts.
 */
package com.valdano.android.sdk.data.common.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;
import com.valdano.android.sdk.bridge.BridgeCallback;

/**
 * The page's "NativeStore": keeps small values for the payment page on the device, in the SDK's
 * own preferences.
 */
public class StoreBridge {
    public SharedPreferences store;
    public BridgeCallback callback;

    public StoreBridge(Context context, BridgeCallback callback) {
        this.store = context.getSharedPreferences("phonepe_thin_sdk_store", Context.MODE_PRIVATE);
        this.callback = callback;
    }

    @JavascriptInterface
    public void setItem(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk later, so a getItem made
        // right afterwards already sees the new value.
        store.edit().putString(key, value).apply();
    }

    @JavascriptInterface
    public String getItem(String key) {
        // A missing key returns null to the page.
        return store.getString(key, null);
    }
}
