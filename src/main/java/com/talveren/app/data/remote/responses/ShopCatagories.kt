/*
 * Holds shop category data parsed from JSON, pairing an Availability value with a list of Session
 * entries.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ShopCatagories(
    @Expose
    @SerializedName("availability")
    var availability: Availability? = null,
    @Expose
    @SerializedName("sessions")
    val sessions: List<Session>? = null
)
