/*
 * Follows the purchase of the premium course to its failed payment. This class restarts the
 * backend before every test, on the port given in the talveren.backend property, so each test sees
 * the seed data again. The second test's checks on the seed user are therefore not affected by the
 * first. Both tests reach PaidCourseActivity, tap the course and Buy through buyThePremiumCourse,
 * and fill and submit the payment screen inside host.forResult. They then expect
 * PaymentFailureDialog, with the backend showing no course granted and the seed user's coins,
 * current course and course list unchanged.
 */
package start

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.course.payment.PaymentFailureDialog
import app.presentation.shop.ShopAdapter
import com.google.android.material.tabs.TabLayout
import com.talveren.app.domain.entities.shop.ShopItemType
import com.talveren.app.premium.R
import com.talveren.app.presentation.paymentcourse.PaidCourseActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubs.server.BackendStandIn
import java.net.URL

// The premium course "English at Work": from the course list and from the Shop tab it goes to
// PaidCourseActivity and on to PaymentActivity, whose payments never succeed here.
@RunWith(RobolectricTestRunner::class)
class PaidCourseFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() = startBackend()
        /**
         * Stops the backend once the class is done, matching the stop and restart before each
         * test.
         */
        @JvmStatic @AfterClass fun stop() = BackendStandIn.stop()
    }

    private val host = Host()
    /**
     * The app's main preference file, read after sign-up for the user_id the app stored there.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.talveren.app.PREFERENCE_FILE_MAIN", Context.MODE_PRIVATE)

    /** Each test starts from the seed, on the port the app was given. */
    @Before fun seeded() {
        // Stopping first lets the restart take the same port that the app already points at.
        BackendStandIn.stop()
        BackendStandIn.start(URL(System.getProperty("talveren.backend")).port)
    }

    /**
     * Waits for a shown TextView with exactly this text anywhere in the window and returns its
     * parent, which is the view clicked as the row.
     */
    private fun Activity.row(text: String): View =
        waitFor { shown(window.decorView).firstOrNull { (it as? TextView)?.text == text } }.parent as View

    /** On PaidCourseActivity: the premium course, then Buy on its payment dialog. */
    private fun buyThePremiumCourse(paid: Activity) {
        paid.row("English at Work").performClick()
        // Buy sits on the dialog that the row opens, so it is taken from the newest showing dialog
        // once that dialog exists.
        waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.btnBuyCourse) }.performClick()
    }

    @Test
    fun aNewUserPickingThePremiumCourseSeesTheFreeOneAndUnpaidKeepsNoCourse() {
        host.start()
        host.follow().findViewById<View>(R.id.buttonLoginMobile).performClick()
        // The phone entry screen is started for a result. forResult runs the block on it, and the
        // flow then goes on to the course list.
        host.forResult { it.enterPhone("91", "9100000031") }
        val courses = host.follow()
        val list = courses.findViewById<RecyclerView>(R.id.recyclerCourses)
        // The first tap expands the premium course's row. The next wait finds whichever row's
        // textYesExpand has become shown and taps it, which must start PaidCourseActivity.
        waitFor { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.textCourse)?.text == "English at Work" } }.performClick()
        waitFor { (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(R.id.textYesExpand) }.firstOrNull { it?.isShown == true } }.performClick()
        val paid = host.follow()
        assertTrue(paid is PaidCourseActivity)
        // row waits for the text, so this fails unless the free course is listed next to the
        // premium one.
        paid.row("Free")
        buyThePremiumCourse(paid)
        host.forResult { payment ->
            waitFor { payment.texts().firstOrNull { it == "Pay Rs 499" } }
            // The mobile field holds the number the user signed in with, country code and all.
            assertEquals("+919100000031", payment.findViewById<EditText>(R.id.textPayMobile).text.toString())
            payment.findViewById<EditText>(R.id.textPayName).setText("Om")
            payment.findViewById<EditText>(R.id.textPayEmail).setText("om@example.org")
            payment.findViewById<View>(R.id.paytm).performClick()
            // tap presses the view with this text, here the pay button once its label has
            // appeared.
            payment.tap("Pay Rs 499")
        }
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } } is PaymentFailureDialog)
        // A user who signed up here and did not pay must have no current_course_id key at all.
        assertFalse(backendUser(prefs.getString("user_id", null)!!).has("current_course_id"))
    }

    @Test
    fun paytmForThePremiumCourseFromTheShopEndsInTheFailureDialogWithNothingGranted() {
        signInAs("u-asha")
        host.start()
        val dashboard = host.follow()
        val tabs = dashboard.findViewById<TabLayout>(R.id.tablayoutDashboard)
        // The Shop tab is found by its text and then clicked through its tab view.
        waitFor { (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.firstOrNull { it.text == "Shop" } }.view.performClick()
        val shops = dashboard.findViewById<RecyclerView>(R.id.recyclerShopModules)
        // Rows are matched by the shop item's type, so the first COURSE item is taken wherever it
        // sits in the list.
        waitFor { (0 until shops.childCount).map { shops.getChildViewHolder(shops.getChildAt(it)) as ShopAdapter.ShopViewHolder }
            .firstOrNull { it.shop.shopType == ShopItemType.COURSE } }.itemView.performClick()
        val paid = host.follow()
        buyThePremiumCourse(paid)
        host.forResult { payment ->
            waitFor { payment.findViewById<View>(R.id.paytm)?.takeIf { it.isShown } }.performClick()
            payment.tap("Pay Rs 499")
        }
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } } is PaymentFailureDialog)
        val asha = backendUser("u-asha")
        // 120 coins, c-eng-basic as the current course and only c-eng-basic in course_states are
        // the seed values, which the restart before each test brings back.
        assertEquals(120, asha["coins"].asInt)
        assertEquals("c-eng-basic", asha["current_course_id"].asString)
        assertEquals(listOf("c-eng-basic"), asha["course_states"].asJsonArray.map { it.asJsonObject["course_id"].asString })
    }
}
