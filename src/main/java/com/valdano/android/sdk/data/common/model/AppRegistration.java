/*
 * Gson fills it from the page's JSON; a field stays null when its key is missing.
 */
package com.valdano.android.sdk.data.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * The page's request to register the app with the UPI library: its key and token.
 */
public class AppRegistration {
    @SerializedName("key")
    public String key;
    @SerializedName("token")
    public String token;
}
