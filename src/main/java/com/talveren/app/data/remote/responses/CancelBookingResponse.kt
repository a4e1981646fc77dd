/*
 * Holds the JSON reply from cancelling a booking, which Gson maps from snake_case and underscore
 * keys onto Kotlin properties.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a missing key just leaves its property null.
 */
data class CancelBookingResponse (

    @SerializedName("type") @Expose var type: String? = null,
    @SerializedName("_id") @Expose var id: String? = null,
    @SerializedName("is_active") @Expose var isActive: Boolean? = null,
    @SerializedName("booking_id") @Expose var bookingId: String? = null,
    @SerializedName("createdAt") @Expose var createdAt: String? = null,
    @SerializedName("updatedAt") @Expose var updatedAt: String? = null,
    @SerializedName("__v") @Expose var v: Int? = null
)
