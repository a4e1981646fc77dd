/*
 * Gson model for a course payment record, under snake_case JSON keys. It holds payment method and
 * status, Paytm and Razorpay identifiers, the amount and free flag, the purchased item and coin
 * transaction fields.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * razorpayPaymentId, amount and isFree have no defaults, so Kotlin callers must supply them.
 * amount and isFree are non-nullable, so Gson may leave them at 0 and false when the JSON omits
 * them.
 */
data class PostPayment(
    @SerializedName("_id")
    @Expose
    val id: String? = null,
    @SerializedName("user_id")
    @Expose
    val userId: String? = null,
    @SerializedName("course_id")
    @Expose
    val courseId: String? = null,
    @SerializedName("payment_method")
    @Expose
    val paymentMethod: String? = null,
    @SerializedName("payment_status")
    @Expose
    val paymentStatus: String? = null,
    @SerializedName("paytm_order_id")
    @Expose
    val paytmOrderId: String? = null,
    @SerializedName("razorpay_payment_id")
    @Expose
    val razorpayPaymentId: String?,
    @SerializedName("paytm_details")
    @Expose
    val paytmPaymentDetails: PaytmDetails? = null,
    @SerializedName("amount")
    @Expose
    val amount: Int,
    @SerializedName("is_free")
    @Expose
    val isFree: Boolean,
    @SerializedName("purchased_item")
    @Expose
    val purchasedItem: PurchasedItem? = null,
    @SerializedName("timestamp")
    @Expose
    val timestamp: Long? = null,
    @SerializedName("coins_transaction_status")
    @Expose
    val coinsTransactionStatus: String? = null,
    @SerializedName("coins_amount")
    @Expose
    val coinsAmount: Int? = null,
)
