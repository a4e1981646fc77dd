/*
 * Answers daily-reward queries and claims by passing each call unchanged to the remote data source
 * and returning its result.
 */
package app.data.repository2

import app.data.source.DailyRewardDataSource
import com.talveren.app.domain.DailyRewardRepository
import com.talveren.app.domain.entities.dailyreward.ClaimRewardRequestEntity
import com.talveren.app.domain.entities.dailyreward.ClaimRewardResponseEntity
import com.talveren.app.domain.entities.dailyreward.GetRewardEntity

class DailyRewardRepositoryImpl(
    private val localDataSource: DailyRewardDataSource,
    private val remoteDataSource: DailyRewardDataSource
) : DailyRewardRepository {
    /**
     * Each call reaches the remote source, with no caching in between, so the reward state
     * returned is the source's current one.
     */
    override fun getReward(userId: String): GetRewardEntity =
        remoteDataSource.getRewards(userId)

    override fun postClaimRewards(claimReward: ClaimRewardRequestEntity): ClaimRewardResponseEntity =
        remoteDataSource.postClaimRewards(claimReward)
}
