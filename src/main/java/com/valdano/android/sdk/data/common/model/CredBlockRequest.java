/*
 * Gson fills payload from the page's JSON. It stays null when the key is missing, and getPayload
 * returns it unchanged.
 */
package com.valdano.android.sdk.data.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * The page's request for a credential block: an encrypted payload.
 */
public class CredBlockRequest {
    @SerializedName("payload")
    public String payload;

    public String getPayload() {
        return payload;
    }
}
