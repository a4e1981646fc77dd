/*
 * Gson model of a reward calendar reply: a year, month, date, coin count and calendar items.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The four Int fields are non-null and default to 0, so an absent key reads as 0, while calendar
 * stays null.
 */
data class GetRewardResponse(
    @SerializedName("year")
    @Expose
    var year: Int = 0,

    @SerializedName("month")
    @Expose
    var month: Int = 0,

    @SerializedName("date")
    @Expose
    var date: Int = 0,

    @SerializedName("coins")
    @Expose
    var coins: Int = 0,

    @SerializedName("calendar")
    @Expose
    var calendar: List<CalenderItems>? = null
)
