/*
 * Reads a user's reward calendar and sends a claim; the claim is sent as a request entity and its
 * answer comes back as a separate response entity.
 */
package app.data.source;

import com.talveren.app.domain.entities.dailyreward.ClaimRewardRequestEntity;
import com.talveren.app.domain.entities.dailyreward.ClaimRewardResponseEntity;
import com.talveren.app.domain.entities.dailyreward.GetRewardEntity;

/**
 * Data source of the daily reward calendar, implemented by RewardRemoteDataSource and its stub.
 */
public interface DailyRewardDataSource {

    GetRewardEntity getRewards(String userId);

    ClaimRewardResponseEntity postClaimRewards(ClaimRewardRequestEntity claimReward);
}
