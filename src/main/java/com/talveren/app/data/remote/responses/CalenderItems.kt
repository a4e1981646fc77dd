/*
 * Models one calendar day read through Gson, with claimed, current and bonus flags and an optional
 * list of rewards that stays null when absent.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CalenderItems(
    @SerializedName("day")
    @Expose
    var day: Int = 0,
    @SerializedName("is_claimed")
    @Expose
    var isClaimed: Boolean,
    @SerializedName("is_current")
    @Expose
    var isCurrent: Boolean,
    @SerializedName("is_bonus")
    @Expose
    var isBonus: Boolean,
    @SerializedName("rewards")
    @Expose
    var rewards: List<RewardType>? = null,
)
