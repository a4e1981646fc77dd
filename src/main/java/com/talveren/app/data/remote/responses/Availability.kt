/*
 * Gson model of an availability window: string dates, integer hours and their formats.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * No field has a default, so Gson builds instances without calling this constructor, and a missing
 * key leaves that field null or zero despite the non-null types.
 */
data class Availability(
    @SerializedName("start_date")
    @Expose
    var startDate: String,
    @SerializedName("end_date")
    @Expose
    var endDate: String,
    @SerializedName("start_hour")
    @Expose
    var startHour: Int,
    @SerializedName("end_hour")
    @Expose
    var endHour: Int,
    @SerializedName("hour_format")
    @Expose
    var hourFormat: Int,
    @SerializedName("date_format")
    @Expose
    var dateFormat: String
)
