/*
 * Starts as not cancelled; Gson writes it as {"cancelled":true} or {"cancelled":false}.
 */
package com.valdano.android.sdk.data.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * Whether an intent launched for the page came back cancelled.
 */
public class ResultStatus {
    @SerializedName("cancelled")
    public boolean cancelled;

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
