/*
 * Gson model of payee name, note, reference URL and account, each a public string under a matching
 * JSON key.
 */
package com.valdano.android.sdk.upi.model;

import com.google.gson.annotations.SerializedName;

public class PayeeDetails
{
    @SerializedName("payeeName")
    public String payeeName;
    @SerializedName("note")
    public String note;
    @SerializedName("refUrl")
    public String refUrl;
    @SerializedName("account")
    public String account;
}
