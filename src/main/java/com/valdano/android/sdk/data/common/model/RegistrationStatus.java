/*
 * Stays false until setRegistered is called, so an instance nobody has set reads as not
 * registered.
 */
package com.valdano.android.sdk.data.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the app was registered with the UPI library (sent back to the page after registerApp).
 */
public class RegistrationStatus {
    @SerializedName("registered")
    public boolean registered;

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }
}
