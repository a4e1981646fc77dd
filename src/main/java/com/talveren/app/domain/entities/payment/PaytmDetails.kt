package com.talveren.app.domain.entities.payment

/**
 * Every field is a nullable String defaulting to null, so any subset can be set. Amounts and dates
 * stay as unparsed text.
 */
data class PaytmDetails(
    val TXNID: String? = null, // Transaction id
    val BANKTXNID: String? = null, // Bank transaction id
    val ORDERID: String? = null, // Order id
    val TXNAMOUNT: String? = null, // Transaction amount
    val STATUS: String? = null, // Transaction status
    val TXNTYPE: String? = null, // Transaction type
    val GATEWAYNAME: String? = null, // PayTM gateway name
    val RESPCODE: String? = null, // Response code
    val RESPMSG: String? = null, // Response message
    val BANKNAME: String? = null, // Bank name
    val MID: String? = null, // Merchant id
    val PAYMENTMODE: String? = null, // Mode of payment
    val REFUNDAMT: String? = null, // Refund amount
    val TXNDATE: String? = null // Date of transaction
)
