package start

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.TimePicker
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.presentation.shop.ShopAdapter
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.talveren.app.domain.entities.shop.ShopItemType
import com.talveren.app.domain.usecases.internal.AsyncScheduler
import com.talveren.app.premium.R
import com.talveren.app.presentation.shop.shopitems.ShopItemDetailsActivity
import com.talveren.app.presentation.shop.shopitems.ShopItemsActivity
import com.talveren.app.presentation.splash.SplashActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubs.server.BackendStandIn
import java.net.URL
import java.text.SimpleDateFormat
import java.util.concurrent.ThreadPoolExecutor

// The Shop tab, a call session booked through its date and time steps and paid with coins, and the
// booking cancelled from the Home card, against a freshly seeded backend stand-in.
@RunWith(RobolectricTestRunner::class)
class ShopFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() = startBackend()
        @JvmStatic @AfterClass fun stop() = BackendStandIn.stop()
    }

    private val host = Host()

    /** Each test starts from the seed, on the port the app was given. */
    @Before fun seeded() {
        BackendStandIn.stop()
        BackendStandIn.start(URL(System.getProperty("talveren.backend")).port)
        signInAs("u-asha")
    }

    private fun get(path: String): JsonObject =
        JsonParser.parseString(URL("${System.getProperty("talveren.backend")}/api/$path").readText()).asJsonObject

    private fun bookings() = get("v1/bookings/user/u-asha")["data"].asJsonArray.map { it.asJsonObject }

    private fun Activity.shown(id: Int): View = waitFor { findViewById<View>(id)?.takeIf { it.isShown } }

    /** As u-asha: Shop tab, the call session, Buy, the 25th on the calendar, Next, 14 o'clock, Next, pay with coins. */
    private fun bookACall() {
        host.start()
        val dashboard = host.follow()
        waitFor { dashboard.findViewById<View>(R.id.buttonStart)?.takeIf { it.isShown } }
        assertFalse(dashboard.findViewById<View>(R.id.sessionDetails).isShown) // no booking yet: no session card
        val tabs = dashboard.findViewById<TabLayout>(R.id.tablayoutDashboard)
        waitFor { (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.firstOrNull { it.text == "Shop" } }.view.performClick()
        val shops = dashboard.shown(R.id.recyclerShopModules) as RecyclerView
        waitFor { (0 until shops.childCount).map { shops.getChildViewHolder(shops.getChildAt(it)) as ShopAdapter.ShopViewHolder }
            .firstOrNull { it.shop.shopType == ShopItemType.CALL_SESSION } }.itemView.performClick()
        val details = host.follow() as ShopItemDetailsActivity
        // The user waits until the screen's loads (the item, the offers on create and again on
        // resume) are answered: each one's end shows the details and closes the date picker.
        waitUntil { details.shopItem != null && (AsyncScheduler.executorService as ThreadPoolExecutor).run { activeCount == 0 && queue.isEmpty() } }
        waitUntil { true } // and their answers reach the screen
        details.shown(R.id.btnBuyCourse).performClick()
        details.shown(R.id.calenderViewDate)
        details.tap("25")
        details.shown(R.id.buttonDateNext).performClick()
        (details.shown(R.id.timePicker) as TimePicker).hour = 14 // the picker moved from the first hour offered
        assertEquals("02:00 pm", (details.shown(R.id.chooseTime) as TextView).text.toString().lowercase())
        details.shown(R.id.buttonNextTime).performClick()
        host.forResult { payment -> waitFor { payment.texts().firstOrNull { it == "Pay 100 coins" } }; payment.tap("Pay 100 coins") }
        waitUntil { bookings().isNotEmpty() }
    }

    @Test
    fun aCallSessionBookedWithCoinsLandsWithTheChosenDate() {
        bookACall()
        val booking = bookings().single()["booking_data"].asJsonObject
        assertEquals("2030-1-25", booking["date"].asString)
        assertEquals(SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2030-01-25 14:00")!!.time, booking["session_time"].asLong)
        assertEquals(20, get("v1/user/u-asha")["data"].asJsonObject["coins"].asInt)
    }

    @Test
    fun cancellingTheBookingFromTheHomeCardCancelsItOnTheBackend() {
        bookACall()
        host.start()
        host.follow().shown(R.id.sessionDetails).performClick()
        val session = host.follow()
        session.shown(R.id.cancelSession).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.findViewById<View>(R.id.btnPositive).performClick()
        waitUntil { !bookings().single()["is_active"].asBoolean }
    }

    @Test
    fun aPushForAShopWithNothingForTheUsersCourseOpensItEmpty() {
        // u-asha learns c-eng-basic; the only course on sale is for another course.
        host.launch(Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java).putExtra("push", bundleOf("deepLink" to "72_course")))
        val shop = host.follow() as ShopItemsActivity
        waitUntil { shop.viewModel.shopItems.value != null }
        waitUntil { true }
        assertEquals(0, shop.adapter.itemCount)
    }
}
