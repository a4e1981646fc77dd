/*
 * Maps a booking record from JSON through Gson, pairing ids and timestamps with nested user and
 * booking objects; the server keys _id and __v land in id and v.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * isActive, userData and bookingData have no defaults, so Gson cannot call a no-argument
 * constructor and leaves them false or null when their keys are absent.
 */
data class BookingResponse(
    @SerializedName("type")
    @Expose
    var type: String? = null,
    @SerializedName("is_active")
    @Expose
    var isActive: Boolean,
    @SerializedName("_id")
    @Expose
    var id: String? = null,
    @SerializedName("user_id")
    @Expose
    var userId: String? = null,
    @SerializedName("user_data")
    @Expose
    var userData: UserDataBooking,
    @SerializedName("booking_data")
    @Expose
    var bookingData: BookingData,
    @SerializedName("booking_id")
    @Expose
    var bookingId: String? = null,
    @SerializedName("createdAt")
    @Expose
    var createdAt: String? = null,
    @SerializedName("updatedAt")
    @Expose
    var updatedAt: String? = null,
    @SerializedName("__v")
    @Expose
    var v: Int? = null,
)
