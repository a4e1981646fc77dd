/*
 * Gson model of one booking's details: price, amount, course, date, time, session and payment
 * fields, with purchasedItem nesting a PurchasedItem object.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin generates a no-argument constructor; Gson can use it,
 * leaving amount at 0 and the rest null when keys are missing.
 */
data class BookingData
(
    @SerializedName("price")
    @Expose
    var price: String ?= null,
    @SerializedName("amount")
    @Expose
    var amount: Int ?=0,
    @SerializedName("course_id")
    @Expose
    var courseId: String ?=null,
    @SerializedName("date")
    @Expose
    var date: String ?= null,
    @SerializedName("time")
    @Expose
    var time: String ?= null,
    @SerializedName("session_type")
    @Expose
    var sessionType: String ?= null,
    @SerializedName("duration")
    @Expose
    var duration: String ?=null,
    @SerializedName("session_time")
    @Expose
    var sessionTime: Long ?=null,
    @SerializedName("paid_amount")
    @Expose
    var paidAmount: String ?=null,
    @SerializedName("purchased_item")
    @Expose
    var purchasedItem: PurchasedItem ?=null,
    @SerializedName("payment_method")
    @Expose
    var paymentMethod: String ?=null

)
