/*
 * Carries the encrypted MPIN and OTP for a SET_RESET_MPIN request.
 */
package com.valdano.android.sdk.data.model.mpin;

import com.google.gson.annotations.SerializedName;

public class SetResetMpinRequest extends BaseMpinRequest {

    @SerializedName(value = "mpin")
    public String mpin;
    @SerializedName(value = "otp")
    public String otp;
}
