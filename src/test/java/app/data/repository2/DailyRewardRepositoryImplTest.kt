package app.data.repository2

import android.app.Application
import app.data.mapper.EntityMapper
import app.data.repository.RewardRemoteDataSource
import app.data.stub.StubRewardRepository
import com.sun.net.httpserver.HttpServer
import com.talveren.app.data.remote.Api
import com.talveren.app.domain.entities.dailyreward.ClaimRewardRequestEntity
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// The repository reads the calendar and posts a claim through RewardRemoteDataSource and the
// app's Api, built with Retrofit against a small local server that plays the backend.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DailyRewardRepositoryImplTest {

    private val requests = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/api/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            requests.add("${exchange.requestMethod} ${exchange.requestURI} $body")
            val answer = when (exchange.requestURI.path) {
                "/api/v1/rewards/calendar" -> """{"status":"ok","data":{"year":2026,"month":12,"date":14,"coins":30,
                    "calendar":[{"day":1,"is_claimed":false,"is_current":true,"is_bonus":false}]}}"""
                else -> """{"status":"ok","data":{"user_id":"u1","streak":2,"date":14,"is_bonus":false}}"""
            }.toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        start()
    }

    private val api = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/api/")
        .addConverterFactory(GsonConverterFactory.create()).build().create(Api::class.java)
    private val repository = DailyRewardRepositoryImpl(StubRewardRepository(), RewardRemoteDataSource(api, EntityMapper()))

    @After
    fun stop() = server.stop(0)

    @Test
    fun readsCalendarAndPostsClaim() {
        val reward = repository.getReward("u1")
        assertEquals(30, reward.coins)
        assertEquals(true, reward.calendar?.single()?.isCurrent)

        val claim = repository.postClaimRewards(ClaimRewardRequestEntity("u1", 2026, 12, 14, false, null))
        assertEquals(2, claim.streak)
        assertEquals("GET /api/v1/rewards/calendar?user_id=u1 ", requests[0])
        assertTrue(requests[1], requests[1].startsWith("POST /api/v1/rewards/claim {\"user_id\":\"u1\",\"year\":2026"))
    }
}
