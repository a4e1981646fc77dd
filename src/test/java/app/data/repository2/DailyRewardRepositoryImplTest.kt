package app.data.repository2

import app.data.mapper.EntityMapper
import app.data.repository.RewardRemoteDataSource
import app.data.stub.StubRewardRepository
import com.talveren.app.data.remote.Api
import com.talveren.app.domain.entities.dailyreward.ClaimRewardRequestEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.BackendStandIn

// The repository reads the calendar and claims today's reward through RewardRemoteDataSource and
// the app's Api, against the backend stand-in.
@RunWith(RobolectricTestRunner::class)
class DailyRewardRepositoryImplTest {

    /**
     * The result of start goes into the base URL as the port. JUnit makes a new instance per test,
     * so each test starts its own backend and stop ends it.
     */
    private val api = Retrofit.Builder().baseUrl("http://127.0.0.1:${BackendStandIn.start(0)}/api/")
        .addConverterFactory(GsonConverterFactory.create()).build().create(Api::class.java)
    private val repository = DailyRewardRepositoryImpl(StubRewardRepository(), RewardRemoteDataSource(api, EntityMapper()))

    @After
    fun stop() = BackendStandIn.stop()

    @Test
    fun claimsTodaysRewardWhichTheBackendRecordsOnly() {
        val before = repository.getReward("u-asha")
        // single fails the test unless exactly one calendar day is current.
        val today = before.calendar!!.single { it.isCurrent }
        assertEquals(false, today.isClaimed)

        // The request carries the day read before and today's own bonus flag.
        val claim = repository.postClaimRewards(
            ClaimRewardRequestEntity("u-asha", before.year, before.month, before.date, today.isBonus, null))

        // Read back from the backend, not taken from the claim's answer.
        val after = repository.getReward("u-asha")
        assertEquals(true, after.calendar!!.single { it.isCurrent }.isClaimed)
        // The claim is recorded; the coins are the app's to add (PostClaimReward), not the backend's.
        assertEquals(before.coins, after.coins)
    }
}
