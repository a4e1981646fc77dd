/*
 * Gson reads it from the page's JSON. simInfo is a nested object, and exitHost is false when its
 * key is missing.
 */
package com.valdano.android.sdk.data.common.model;

import com.google.gson.annotations.SerializedName;
import com.valdano.android.sdk.crypto.SimUtils;

/**
 * The page's request to send an SMS.
 */
public class SmsRequest {
    @SerializedName("message")
    public String message;
    @SerializedName("phone")
    public String phone;
    @SerializedName("sendMode")
    public String sendMode;
    @SerializedName("simInfo")
    public SimUtils.SimInfo simInfo;
    @SerializedName("exitHost")
    public boolean exitHost;
}
