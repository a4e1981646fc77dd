/*
 * Signs in as u-asha, opens the Dashboard's community tab and taps the author name Ravi Menon to
 * reach his wall. It then opens the wall's booking sheet, taps its first session row and Next, and
 * checks that ShopItemDetailsActivity is started.
 */
package start

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.talveren.app.premium.R
import com.talveren.app.presentation.community.wall.UserWallActivity
import com.talveren.app.presentation.shop.shopitems.ShopItemDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// A teacher's wall, opened from the author of a community post, and its session booking sheet.
@RunWith(RobolectricTestRunner::class)
class UserWallShopFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            startBackend()
        }
    }

    @Test
    fun nextOnTheWallsBookingSheetOpensTheChosenSession() {
        signInAs("u-asha")
        val host = Host()
        host.start()
        val dashboard = host.follow()
        val tabs = dashboard.findViewById<TabLayout>(R.id.tablayoutDashboard)
        waitFor { (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.firstOrNull { it.text == dashboard.getString(R.string.tab_community) } }.select()
        val feed = waitFor { dashboard.findViewById<RecyclerView>(R.id.recyclerCommunity)?.takeIf { it.isShown } }
        // The exact name is matched, so the wall opened is that author's.
        waitFor { shown(feed).firstOrNull { (it as? TextView)?.text == "Ravi Menon" } }.performClick()
        val wall = host.follow()
        assertTrue(wall is UserWallActivity)
        waitFor { wall.findViewById<View>(R.id.booking)?.takeIf { it.isShown } }.performClick()
        // Only a dialog that is showing counts, so one already dismissed is not taken as the
        // sheet.
        val sheet = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // findViewHolderForAdapterPosition gives null until row 0 is laid out, so the wait covers
        // the list filling; the tap goes to the row's constraintShop view.
        waitFor { sheet.findViewById<RecyclerView>(R.id.recyclerShopModules)?.findViewHolderForAdapterPosition(0) }.itemView.findViewById<View>(R.id.constraintShop).performClick()
        waitUntil { true }
        sheet.findViewById<View>(R.id.buttonNext)!!.performClick()
        // Each of the seed's session shops holds one item, so its details open.
        assertEquals(ShopItemDetailsActivity::class.java.name, waitFor { shadowOf(wall).nextStartedActivity }.component!!.className)
    }
}
