package app.data.stub

import app.data.source.DailyRewardDataSource
import com.talveren.app.domain.entities.dailyreward.ClaimRewardRequestEntity
import com.talveren.app.domain.entities.dailyreward.ClaimRewardResponseEntity
import com.talveren.app.domain.entities.dailyreward.GetRewardEntity

class StubRewardRepository : DailyRewardDataSource {

    /**
     * The request entity is never inspected before the exception is thrown.
     */
    override fun postClaimRewards(claimReward: ClaimRewardRequestEntity): ClaimRewardResponseEntity {
        TODO("not implemented")
    }

    override fun getRewards(userId: String): GetRewardEntity {
        TODO("not implemented")
    }
}
