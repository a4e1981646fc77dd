/*
 * Holds one record with payment fields (method, status, order and payment ids, amount) and coin
 * fields, as Gson reads it from a server reply. Each snake_case JSON key maps to a camelCase
 * property through @SerializedName, and paytm_details and purchased_item parse into nested
 * PaytmDetails and PurchasedItem objects.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only razorpayPaymentId and amount lack defaults, so Kotlin callers must pass both; the other
 * eleven properties may be left out and then start as null.
 */
data class Docs(

        @Expose
        @SerializedName("_id")
        val id: String? = null,

        @Expose
        @SerializedName("user_id")
        val userId: String? = null,

        @Expose
        @SerializedName("course_id")
        val courseId: String? = null,

        @Expose
        @SerializedName("payment_method")
        val paymentMethod: String? = null,

        @Expose
        @SerializedName("payment_status")
        val paymentStatus: String? = null,

        @Expose
        @SerializedName("paytm_order_id")
        val paytmOrderId: String? = null,

        @Expose
        @SerializedName("razorpay_payment_id")
        val razorpayPaymentId: String,

        @Expose
        @SerializedName("paytm_details")
        val paytmPaymentDetails: PaytmDetails? = null,

        @Expose
        @SerializedName("amount")
        val amount: Int,

        @Expose
        @SerializedName("purchased_item")
        val purchasedItem: PurchasedItem? = null,

        @Expose
        @SerializedName("timestamp")
        val timestamp: Long? = null,

        @Expose
        @SerializedName("coins_transaction_status")
        val coinsTransactionStatus: String? = null,

        @Expose
        @SerializedName("coins_amount")
        val coinsAmount: Int? = null
)
