/*
 * Declares daily reward calls: claiming a reward from a request entity and reading a user's reward
 * state, both returning non-null entities.
 */
package com.talveren.app.domain

import com.talveren.app.domain.entities.dailyreward.ClaimRewardRequestEntity
import com.talveren.app.domain.entities.dailyreward.ClaimRewardResponseEntity
import com.talveren.app.domain.entities.dailyreward.GetRewardEntity

/**
 * An interface for the daily rewards system
 */
interface DailyRewardRepository {
    fun postClaimRewards(claimReward: ClaimRewardRequestEntity): ClaimRewardResponseEntity
    fun getReward(userId: String): GetRewardEntity
}
