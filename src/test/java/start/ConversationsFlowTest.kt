/*
 * Checks that Back from the conversation module brings up a Dashboard again. The test signs u-asha
 * in and walks from the launcher to the Dashboard. It picks the tab at index 2, taps the
 * Conversation module and waits for a lesson title to show before pressing Back.
 */
package start

import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.talveren.app.premium.R
import com.talveren.app.presentation.conversations.ConversationsActivity
import com.talveren.app.presentation.dashboard.DashboardActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The conversation module, opened from Explore (which closes the dashboard behind it).
@RunWith(RobolectricTestRunner::class)
class ConversationsFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            startBackend()
        }
    }

    private val host = Host()

    @Test
    fun backFromConversationsShowsTheDashboard() {
        signInAs("u-asha")
        host.start()
        val dashboard = host.follow()
        dashboard.findViewById<TabLayout>(R.id.tablayoutDashboard).getTabAt(2)!!.select()
        var module = waitFor { shown(dashboard.window.decorView).firstOrNull { (it as? TextView)?.text == "Conversation" } }
        // The label itself may carry no click listener, so the walk climbs its parents to the
        // first clickable one. A parent that is not a View ends the test with a cast error.
        while (!module.hasOnClickListeners()) module = module.parent as View
        module.performClick()
        val conversations = host.follow()
        assertTrue(conversations is ConversationsActivity)
        waitUntil { "How much is it?" in conversations.texts() }
        conversations.onBackPressed()
        // Host.follow only brings up a screen that the app starts, so this passes only if Back
        // starts a DashboardActivity anew.
        assertTrue(host.follow() is DashboardActivity)
    }
}
