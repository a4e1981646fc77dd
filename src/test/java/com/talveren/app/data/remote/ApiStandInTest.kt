package com.talveren.app.data.remote

import com.talveren.app.data.remote.responses.ClaimRewardRequest
import java.time.LocalDate
import java.time.ZoneOffset
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.BackendStandIn

/** The app's own Api, built as NetworkModule builds it, against the backend stand-in. */
class ApiStandInTest {

    private val api = Retrofit.Builder()
        .client(OkHttpClient.Builder().build())
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl("http://127.0.0.1:${BackendStandIn.start(0)}/api/")
        .build()
        .create(Api::class.java)

    @After
    fun stop() = BackendStandIn.stop()

    @Test
    fun todaysRewardIsClaimedOnceAndItsCoinsLandOnTheUser() {
        val before = api.getUser("u-asha").execute().body()!!.data.coins!!
        val today = LocalDate.now(ZoneOffset.UTC)
        val claim = ClaimRewardRequest("u-asha", today.year, today.monthValue, today.dayOfMonth, false)

        val first = api.postClaimRewards(claim).execute().body()!!.data
        val again = api.postClaimRewards(claim).execute()
        val calendar = api.getRewards("u-asha").execute().body()!!.data

        assertEquals(before + first.rewards!!.sumOf { it.coins ?: 0 }, calendar.coins)
        assertEquals(calendar.coins, api.getUser("u-asha").execute().body()!!.data.coins)
        assertEquals(true, calendar.calendar!!.single { it.isCurrent }.isClaimed)
        assertEquals(409, again.code())
        assertFalse(again.isSuccessful)
    }
}
