/*
 * Gson writes it as {"otp":…}. The constructor takes the code already pulled out of the message,
 * not the whole SMS.
 */
package com.valdano.android.sdk.data.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * An OTP read from an SMS.
 */
public class OtpRequest {
    @SerializedName("otp")
    public String otp;

    public OtpRequest(String otp) {
        this.otp = otp;
    }
}
