/*
 * Fetches the daily reward data for the user whose id is stored in preferences; with no stored
 * user id the repository is not called and null is returned.
 */
package com.talveren.app.domain.usecases

import com.talveren.app.domain.DailyRewardRepository
import com.talveren.app.domain.PreferenceRepository
import com.talveren.app.domain.entities.dailyreward.GetRewardEntity
import javax.inject.Inject

class GetDailyRewards @Inject constructor(
    private val dailyRewardsRepository: DailyRewardRepository,
    private val preferenceRepository: PreferenceRepository,
) : UseCase<Unit, GetRewardEntity?>() {
    override fun execute(parameters: Unit): GetRewardEntity? {

        val userId = preferenceRepository.getCurrentUserId()
        // Stays null unless a user id is found.
        var result: GetRewardEntity? = null

        if (userId != null) {
            result = dailyRewardsRepository.getReward(userId)
        }

        return result
    }
}
