/*
 * Gson request model pairing user identification and user data with booking details.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only verifiedUserId lacks a default, so callers must pass it explicitly, even as null.
 */
data class Booking
(
    @SerializedName("user_id")
    @Expose
    var userId: String ?=null,
    @SerializedName("verified_user_id")
    @Expose
    val verifiedUserId: String?,
    @SerializedName("user_data")
    @Expose
    val userData: UserDataRequest ?= null,
    @SerializedName("booking_data")
    @Expose
    var bookingData: BookingDataRequest ?=null
)
