/*
 * One JSON shape, {"challenge":…}, serves both the request and the reply. The empty constructor is
 * the one Gson uses when reading the request.
 */
package com.valdano.android.sdk.data.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * The page's request for a UPI challenge.
 */
public class CardRequest {
    @SerializedName("challenge")
    public String challenge;

    public CardRequest() {
    }

    /**
     * Also sent back to the page, wrapping the challenge the library made.
     */
    public CardRequest(String challenge) {
        this.challenge = challenge;
    }
}
