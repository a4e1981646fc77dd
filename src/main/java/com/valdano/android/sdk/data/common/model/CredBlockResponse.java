/*
 * Gson builds it from the decrypted JSON, putting each field under its serialized key and mapping
 * the nested objects to the upi model classes. Any field whose key is absent stays null, so check
 * the fields before handing them to the library.
 */
package com.valdano.android.sdk.data.common.model;

import com.google.gson.annotations.SerializedName;
import com.valdano.android.sdk.upi.model.BankStyle;
import com.valdano.android.sdk.upi.model.CredAllowedList;
import com.valdano.android.sdk.upi.model.PayeeDetails;
import com.valdano.android.sdk.upi.model.TransactionDetails;

/**
 * What the UPI library needs to ask for credentials, decrypted from the page's request: the key
 * code, the XML payload, the allowed credentials, the configuration, the salt, the payee and the
 * trust token.
 */
public class CredBlockResponse {
    @SerializedName("keyCode")
    public String keyCode;
    @SerializedName("xml")
    public String xml;
    @SerializedName("credAllowed")
    public CredAllowedList credAllowed;
    @SerializedName("configuration")
    public BankStyle configuration;
    @SerializedName("salt")
    public TransactionDetails salt;
    @SerializedName("payInfo")
    public PayeeDetails payInfo;
    @SerializedName("token")
    public String token;
    /**
     * Kept as a plain string; nothing here checks its value.
     */
    @SerializedName("languagePreference")
    public String languagePreference;
    /**
     * Also a plain string, taken as it comes; nothing here compares it against a fixed set of
     * values.
     */
    @SerializedName("requestType")
    public String requestType;
}
