package start

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.talveren.app.premium.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.BackendStandIn
import java.net.URL
import java.time.LocalDate
import java.time.ZoneOffset

// The daily reward as u-asha claims it from the Dashboard drawer, against a freshly seeded stand-in.
@RunWith(RobolectricTestRunner::class)
class DailyRewardFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            BackendStandIn.stop()
            startBackend()
        }
        @JvmStatic @AfterClass fun stop() = BackendStandIn.stop()
    }

    private val host = Host()

    private fun get(path: String): JsonObject =
        JsonParser.parseString(URL("${System.getProperty("talveren.backend")}/api/$path").readText()).asJsonObject["data"].asJsonObject

    private fun today() = get("v1/rewards/calendar?user_id=u-asha")["calendar"].asJsonArray.map { it.asJsonObject }.single { it["is_current"].asBoolean }

    /** As [user]: the Dashboard drawer's Daily reward row, and the screen it opens. */
    private fun openDailyReward(user: String): Activity {
        signInAs(user)
        host.start()
        val dashboard = host.follow()
        Thread.sleep(500) // the Dashboard takes no click in its first 500 ms
        dashboard.findViewById<DrawerLayout>(R.id.layoutDrawer).openDrawer(GravityCompat.START, false)
        // The user scrolls the drawer's list down to its row, and taps the row.
        val items = dashboard.findViewById<RecyclerView>(R.id.recyclerNavItems)
        (waitFor { shown(items).firstOrNull { (it as? TextView)?.text == "Daily reward" } ?: null.also { items.scrollBy(0, 50) } }.parent as View).performClick()
        return host.follow()
    }

    private fun Activity.claimButton() = waitFor { findViewById<View>(R.id.buttonClaimReward)?.takeIf { it.isShown && it.isEnabled } }

    /** The spinner that a tap on Claim shows stays up until the claim has its answer. */
    private fun Activity.waitForTheClaimsAnswer() = waitUntil { !findViewById<View>(R.id.progressDailyReward).isShown }

    @Test
    fun oneClaimAddsExactlyTheDaysReward() {
        val reward = today()["rewards"].asJsonArray.map { it.asJsonObject }.filter { it["type"].asString == "COINS" }.sumOf { it["coins"].asInt }
        val daily = openDailyReward("u-asha")
        daily.claimButton().performClick()
        // The calendar shows this month (CalendarDay counts months from 0).
        assertEquals(LocalDate.now(ZoneOffset.UTC).monthValue - 1, daily.findViewById<MaterialCalendarView>(R.id.calenderView).currentDate.month)
        waitUntil { today()["is_claimed"].asBoolean }
        daily.waitForTheClaimsAnswer()
        assertEquals(120 + reward, get("v1/user/u-asha")["coins"].asInt)
    }

    @Test
    fun aClaimTheBackendRefusesAddsNoCoins() {
        val learner = learnerLikeAsha()
        val daily = openDailyReward(learner)
        val claim = daily.claimButton()
        postToBackend("v1/rewards/claim", """{"user_id":"$learner"}""") // today's reward, claimed on another device meanwhile
        val coins = get("v1/user/$learner")["coins"].asInt
        claim.performClick()
        daily.waitForTheClaimsAnswer()
        assertEquals(coins, get("v1/user/$learner")["coins"].asInt)
    }
}
