/*
 * Gson model of fourteen nullable String fields read from upper-case JSON keys, with names that
 * differ from those in Paytm, such as ORDERID against ORDER_ID and TXNAMOUNT against TXN_AMOUNT.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * None of these fields has a default, and each is typed String?, so a missing key gives null;
 * TXNAMOUNT, REFUNDAMT and TXNDATE stay raw text and must be parsed before arithmetic or
 * comparison.
 */
data class PaytmDetails(
    @SerializedName("TXNID")
    @Expose
    val TXNID: String?,
    @SerializedName("BANKTXNID")
    @Expose
    val BANKTXNID: String?,
    @SerializedName("ORDERID")
    @Expose
    val ORDERID: String?,
    @SerializedName("TXNAMOUNT")
    @Expose
    val TXNAMOUNT: String?,
    @SerializedName("STATUS")
    @Expose
    val STATUS: String?,
    @SerializedName("TXNTYPE")
    @Expose
    val TXNTYPE: String?,
    @SerializedName("GATEWAYNAME")
    @Expose
    val GATEWAYNAME: String?,
    @SerializedName("RESPCODE")
    @Expose
    val RESPCODE: String?,
    @SerializedName("RESPMSG")
    @Expose
    val RESPMSG: String?,
    @SerializedName("BANKNAME")
    @Expose
    val BANKNAME: String?,
    @SerializedName("MID")
    @Expose
    val MID: String?,
    @SerializedName("PAYMENTMODE")
    @Expose
    val PAYMENTMODE: String?,
    @SerializedName("REFUNDAMT")
    @Expose
    val REFUNDAMT: String?,
    @SerializedName("TXNDATE")
    @Expose
    val TXNDATE: String?
)
