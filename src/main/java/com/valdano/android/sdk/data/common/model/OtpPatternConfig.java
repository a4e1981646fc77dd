/*
 * Holds a regular expression as plain text. Nothing here compiles or checks it, so a bad pattern
 * fails only where it is used.
 */
package com.valdano.android.sdk.data.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * The pattern whose first group is the OTP in a received SMS.
 */
public class OtpPatternConfig {
    @SerializedName("pattern")
    public String pattern;
}
