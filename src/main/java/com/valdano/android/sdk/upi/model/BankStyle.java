/*
 * Gson model pairing a payer bank name with two style strings, backgroundColor and color, each
 * serialized under its own field name and set by the constructor.
 */
package com.valdano.android.sdk.upi.model;

import com.google.gson.annotations.SerializedName;

public class BankStyle
{
    @SerializedName("payerBankName")
    public String payerBankName;
    @SerializedName("backgroundColor")
    public String backgroundColor;
    @SerializedName("color")
    public String color;

    public BankStyle(String payerBankName, String backgroundColor, String color)
    {
        this.payerBankName = payerBankName;
        this.backgroundColor = backgroundColor;
        this.color = color;
    }
}
