/*
 * Holds one reward-claim reply as Gson reads it from JSON. Each @SerializedName binds a snake_case
 * key to a Kotlin property. Every property is nullable, so a JSON null in any field does not stop
 * parsing.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The day is split into separate date, month and year integers, stored next to a Long timestamp.
 * rewards holds nested RewardItemResponse entries. isBonus is the only property with no default,
 * so any code that builds this class directly must pass it.
 */
data class ClaimRewardResponse(
    @SerializedName("_id")
    @Expose
    var id: String? = null,
    @SerializedName("user_id")
    @Expose
    var userId: String? = null,
    @SerializedName("streak")
    @Expose
    var streak: Int? = 0,
    @SerializedName("date")
    @Expose
    var date: Int? = 0,
    @SerializedName("month")
    @Expose
    var month: Int? = 0,
    @SerializedName("year")
    @Expose
    var year: Int? = 0,
    @SerializedName("timestamp")
    @Expose
    var timestamp: Long? = 0,
    @SerializedName("rewards")
    @Expose
    var rewards: List<RewardItemResponse>? = null,
    @SerializedName("is_bonus")
    @Expose
    var isBonus: Boolean?,
    )
