/*
 * Opens the Transactions row of the Dashboard's navigation drawer as u-asha, then checks the
 * wallet's list and where its Redeem and Add coins buttons lead. Every test calls openWallet
 * first, which signs in, starts the app, opens the drawer without animation and follows the row's
 * tap to the next activity.
 */
package start

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.talveren.app.premium.R
import com.talveren.app.presentation.dashboard.DashboardActivity
import com.talveren.app.presentation.taltelix.TalteLixActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The wallet as u-asha opens it from the Dashboard drawer, against the backend stand-in.
@RunWith(RobolectricTestRunner::class)
class WalletFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() = startBackend()
    }

    private val host = Host()

    private fun openWallet(): Activity {
        signInAs("u-asha")
        host.start()
        val dashboard = host.follow()
        Thread.sleep(500) // the Dashboard takes no click in its first 500 ms
        // Passing false opens the drawer at once, with no animation to wait out before its rows
        // are searched.
        dashboard.findViewById<DrawerLayout>(R.id.layoutDrawer).openDrawer(GravityCompat.START, false)
        // The drawer's row takes the tap, not its label.
        (waitFor { shown(dashboard.window.decorView).firstOrNull { (it as? TextView)?.text == "Transactions" } }.parent as View).performClick()
        return host.follow()
    }

    @Test
    fun theWalletListsTheUsersTransactions() {
        val wallet = openWallet()
        val list = wallet.findViewById<RecyclerView>(R.id.recyclerWalletDetails)
        // The list is checked only after it has laid out at least one row.
        waitUntil { list.childCount > 0 }
        assertTrue(list.isShown)
        assertTrue("Stickers" in wallet.texts())
    }

    @Test
    fun redeemOpensTalteLix() {
        openWallet().tap("Redeem")
        assertTrue(host.follow() is TalteLixActivity)
    }

    @Test
    fun addCoinsOpensTheShopTab() {
        openWallet().tap("Add coins")
        val dashboard = host.follow()
        assertTrue(dashboard is DashboardActivity)
        val tabs = dashboard.findViewById<TabLayout>(R.id.tablayoutDashboard)
        // With no tab, selectedTabPosition is -1, getTabAt gives null and the !! below would
        // throw, so the tabs are waited for first.
        waitUntil { tabs.tabCount > 0 }
        assertEquals("Shop", tabs.getTabAt(tabs.selectedTabPosition)!!.text)
    }
}
