/*
 * Holds a booking together with its payment details as a Gson model, with each property mapped to
 * a snake_case JSON key through @SerializedName. Every field carries @Expose, so it is still read
 * and written when Gson is built to skip fields that lack that mark.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only razorpayPaymentId and amount have no default, so every constructor call must pass them;
 * amount is a non-null Int, while price and paidAmount are Strings.
 */
data class BookingDataRequest(
    @SerializedName("price")
    @Expose
    var price: String? = null,
    @SerializedName("course_id")
    @Expose
    var courseId: String? = null,
    @SerializedName("date")
    @Expose
    var date: String? = null,
    @SerializedName("time")
    @Expose
    var time: String? = null,
    @SerializedName("session_type")
    @Expose
    var sessionType: String? = null,
    @SerializedName("duration")
    @Expose
    var duration: String? = null,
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
    @SerializedName("purchased_item")
    @Expose
    val purchasedItem: PurchasedItem? = null,
    @SerializedName("session_time")
    @Expose
    val sessionTime: Long? = null,
    @SerializedName("paid_amount")
    @Expose
    var paidAmount: String? = null,
)
