/*
 * Gson model of one reward entry read from JSON, with its type, multiplier, a Long valid_till,
 * coins and value.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Numeric fields default to 0 rather than null when an instance is built through the constructor.
 */
data class RewardItemResponse(

    @SerializedName("type")
    @Expose
    var type: String? = null,
    @SerializedName("multiplier")
    @Expose
    var multiplier: Int? = 0,

    @SerializedName("valid_till")
    @Expose
    var validTill: Long? = 0,

    @SerializedName("coins")
    @Expose
    var coins: Int? = 0,

    @SerializedName("value")
    @Expose
    var value: Int? = 0,
)
