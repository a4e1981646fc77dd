/*
 * Carries a Paytm transaction's fields as non-null strings named in upper case, with the amount
 * held as text and a checksum hash.
 */
package com.talveren.app.domain.entities.payment

data class Paytm(
    val MID: String,
    val ORDER_ID: String,
    val CUST_ID: String,
    val CHANNEL_ID: String,
    val TXN_AMOUNT: String,
    val WEBSITE: String,
    val CALLBACK_URL: String,
    val INDUSTRY_TYPE_ID: String,
    val EMAIL: String,
    val MOBILE_NO: String,
    val CHECKSUMHASH: String
)
