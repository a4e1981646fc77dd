/*
 * Maps the JSON reply to a coin redemption through Gson. The reply carries an error string, order
 * details (sid, operator, amount, type, recharge type, transaction id and status), and the coins
 * deducted and the balance left.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so Kotlin can build an empty instance. The text fields start as null,
 * while deductedAmount and remainingBalance start at 0.0. The backticks only escape the Kotlin
 * name, and the JSON key stays operator.
 */
data class RedeemCoinResponse(
    @Expose
    @SerializedName("error")
    var error: String ?= null,
    @Expose
    @SerializedName("order")
    var order: String ?= null,
    @Expose
    @SerializedName("sid")
    var sid: String ?= null,
    @Expose
    @SerializedName("operator")
    var `operator`: String ?= null,
    @Expose
    @SerializedName("amount")
    var amount: String ?= null,
    @Expose
    @SerializedName("type")
    var type: String ?= null,
    @Expose
    @SerializedName("rechargetype")
    var rechargetype: String ?= null,
    @Expose
    @SerializedName("txnid")
    var txnid: String ?= null,
    @Expose
    @SerializedName("status")
    var status: String ?= null,
    @Expose
    @SerializedName("deducted_amount")
    var deductedAmount: Double ?= 0.0,
    @Expose
    @SerializedName("remaining_balance")
    var remainingBalance: Double ?= 0.0,

)
