/*
 * Pairs a currency string with an amount from JSON; the amount is nullable but defaults to 0.0
 * when omitted in Kotlin.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ConvertedCurrency (

    @SerializedName("currency")
    @Expose
    val currency: String? = null,
    @SerializedName("amount")
    @Expose
    val amount: Double? = 0.0
)
