/*
 * Builds a request body naming a user, a day given as year, month and date numbers, a bonus flag
 * and a list of rewards.
 */
package com.talveren.app.data.remote.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The date parts default to 0, but isBonus has no default, so every caller must pass it, even as
 * null.
 */
data class ClaimRewardRequest (

    @SerializedName("user_id") @Expose var userId: String? = null,
    @SerializedName("year") @Expose var year: Int? = 0,
    @SerializedName("month") @Expose var month: Int? = 0,
    @SerializedName("date") @Expose var date: Int? = 0,
    @SerializedName("is_bonus") @Expose var isBonus: Boolean?,
    @SerializedName("rewards") @Expose var rewards: List<RewardType>? = null

)
