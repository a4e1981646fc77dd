/*
 * Gson model holding eleven String fields, each bound to an upper-case JSON key by @SerializedName
 * under the same name as the property.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Fields are non-null Strings with no defaults, yet Gson can build instances without calling this
 * constructor, so a key absent from the JSON still leaves its field null despite the type;
 * TXN_AMOUNT is kept as text.
 */
data class Paytm(
    @SerializedName("MID")
    @Expose
    val MID: String,

    @SerializedName("ORDER_ID")
    @Expose
    val ORDER_ID: String,

    @SerializedName("CUST_ID")
    @Expose
    val CUST_ID: String,

    @SerializedName("CHANNEL_ID")
    @Expose
    val CHANNEL_ID: String,

    @SerializedName("TXN_AMOUNT")
    @Expose
    val TXN_AMOUNT: String,

    @SerializedName("WEBSITE")
    @Expose
    val WEBSITE: String,

    @SerializedName("CALLBACK_URL")
    @Expose
    val CALLBACK_URL: String,

    @SerializedName("INDUSTRY_TYPE_ID")
    @Expose
    val INDUSTRY_TYPE_ID: String,

    @SerializedName("EMAIL")
    @Expose
    val EMAIL: String,

    @SerializedName("MOBILE_NO")
    @Expose
    val MOBILE_NO: String,

    @SerializedName("CHECKSUMHASH")
    @Expose
    val CHECKSUMHASH: String
)
