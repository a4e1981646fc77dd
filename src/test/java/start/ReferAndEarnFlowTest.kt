package start

import android.content.Intent
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.talveren.app.premium.R
import com.talveren.app.presentation.refer.ReferAndEarnActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Refer and earn, opened from the Dashboard's drawer, for the seed user u-asha (Everyday English).
@RunWith(RobolectricTestRunner::class)
class ReferAndEarnFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            startBackend()
        }
    }

    @Test
    fun theDrawerOpensItAndItsShareBuildsTheInvitation() {
        val app = RuntimeEnvironment.getApplication()
        signInAs("u-asha")
        val host = Host()
        host.start()
        val dashboard = host.follow()
        Thread.sleep(500) // the Dashboard takes no click in its first 500 ms
        dashboard.findViewById<DrawerLayout>(R.id.layoutDrawer).openDrawer(GravityCompat.START, false)
        dashboard.findViewById<RecyclerView>(R.id.recyclerNavItems).scrollToPosition(6)
        dashboard.tapRow("Share the app")
        val refer = host.follow()
        assertTrue(refer is ReferAndEarnActivity)
        waitUntil { "Invite a friend: you get 10 coins and they get 50" in refer.texts() }
        refer.tap(refer.getString(R.string.nav_app_share))
        val share = waitFor { shadowOf(refer).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val invitation = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Invite your friends to learn english with you", invitation.getStringExtra(Intent.EXTRA_TEXT))
    }
}
