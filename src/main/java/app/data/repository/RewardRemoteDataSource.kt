/*
 * Reads a user's daily reward state and submits a reward claim through the injected Api. Each
 * method runs a blocking Retrofit call in a loop that retries only on HTTP 500–504, then maps the
 * data of a successful response to a domain entity with EntityMapper. Any other outcome yields
 * null: a non-success code, a null body or data, or an exception while mapping.
 */
package app.data.repository

import android.util.Log
import app.data.mapper.EntityMapper
import app.data.source.DailyRewardDataSource
import com.talveren.app.data.remote.Api
import com.talveren.app.data.remote.responses.ClaimRewardResponse
import com.talveren.app.data.remote.responses.GetRewardResponse
import com.talveren.app.data.remote.responses.NetworkResponse
import com.talveren.app.domain.entities.dailyreward.ClaimRewardRequestEntity
import com.talveren.app.domain.entities.dailyreward.ClaimRewardResponseEntity
import com.talveren.app.domain.entities.dailyreward.GetRewardEntity
import java.util.Random
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Response

class RewardRemoteDataSource @Inject constructor(private val api: Api,private val mapper: EntityMapper) :
    DailyRewardDataSource {

    override fun getRewards(userId: String): GetRewardEntity? {
        Log.d("RewardRemoteDataSource", "DailyRewardRemoteDataSource start")

        val call: Call<NetworkResponse<GetRewardResponse>> = api.getRewards(userId)
        var attempt = 0
        var response: Response<NetworkResponse<GetRewardResponse>>
        // Retry after a delay while the server answers 500-504, at most three attempts
        do {
            // Retrofit allows one execute per Call, so only the first attempt uses the original
            // call and retries run a clone with the same request.
            attempt++
            response = (if (attempt == 1) call else call.clone()).execute()!!
            val retry = if (response.code() in 500..504) {
                try {
                    // Attempt 1 sleeps (3 + r) * 100 ms and attempt 2 sleeps r * 100 ms, with r in
                    // 0..99. The sleep also runs on attempt 3, before attempt < 3 stops the loop.
                    Thread.sleep((((attempt xor 2) + Random().nextInt(100)) * 100).toLong())
                    attempt < 3
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    // On interrupt the loop stops, and the last 5xx response leads to null below.
                    false
                }
            } else {
                false
            }
        } while (retry)

        return try {
            if (response.isSuccessful) {
                response.body()?.data?.let {
                    Log.d("RewardRemoteDataSource", "getRewards complete")
                    mapper.toRewardEntity(it)
                }
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun postClaimRewards(claimReward: ClaimRewardRequestEntity): ClaimRewardResponseEntity? {
        // The claim is converted before the call is built, so a mapper exception here propagates
        // to the caller instead of being caught below.
        val claimRewardRequest = mapper.toClaimRewardRequest(claimReward)
        val call: Call<NetworkResponse<ClaimRewardResponse>> =
            api.postClaimRewards(claimRewards = claimRewardRequest)
        var attempt = 0
        var response: Response<NetworkResponse<ClaimRewardResponse>>
        // Retry after a delay while the server answers 500-504, at most three attempts
        do {
            attempt++
            response = (if (attempt == 1) call else call.clone()).execute()!!
            val retry = if (response.code() in 500..504) {
                try {
                    // This uses the same delay rule: attempt 1 sleeps 300–10,200 ms and attempt 2
                    // sleeps 0–9,900 ms.
                    Thread.sleep((((attempt xor 2) + Random().nextInt(100)) * 100).toLong())
                    attempt < 3
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    false
                }
            } else {
                false
            }
        } while (retry)

        return try {
            if (response.isSuccessful) {
                // A successful response with null data returns null, the same result as a failed
                // call.
                response.body()?.data?.let {
                    Log.d("RewardRemoteDataSource", "DailyRewardRemoteDataSource start")
                    mapper.toClaimRewardResponseEntity(it)
                }
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
