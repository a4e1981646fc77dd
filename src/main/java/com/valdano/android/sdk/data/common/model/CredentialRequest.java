/*
 * Holds two pairs of code and message fields, errorCode/errorMessage and code/message. Gson fills
 * whichever keys the JSON has and leaves the others null.
 */
package com.valdano.android.sdk.data.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * The error slot of a bridge event: its type, code and message.
 */
public class CredentialRequest {
    @SerializedName("type")
    public String type;
    @SerializedName("errorCode")
    public String errorCode;
    @SerializedName("errorMessage")
    public String errorMessage;
    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
}
