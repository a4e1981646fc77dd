/*
 * Gson model of a reward type, with the same type, coins, multiplier and value keys as
 * RewardItemResponse but without valid_till.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Numeric fields default to 0 when built through the constructor.
 */
data class RewardType(

    @SerializedName("type")
    @Expose
    var type: String? = null,
    @SerializedName("coins")
    @Expose
    var coins: Int? = 0,

    @SerializedName("multiplier")
    @Expose
    var multiplier: Int? = 0,

    @SerializedName("value")
    @Expose
    var value: Int? = 0,

    )
