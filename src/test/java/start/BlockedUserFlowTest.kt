/*
 * Creates a user flagged as blocked on the backend, signs in as that user, and follows the app
 * from launch to the dashboard's community tab. There, a like tap raises the blocked dialog, whose
 * contact link must open the web screen.
 */
package start

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.talveren.app.premium.R
import com.talveren.app.presentation.web.WebviewActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// The community tab for a user the stand-in holds as blocked.
@RunWith(RobolectricTestRunner::class)
class BlockedUserFlowTest {
    companion object {
        /**
         * Runs once for the class, before any test.
         */
        @JvmStatic @BeforeClass fun backend() {
            startBackend()
        }
    }

    @Test
    fun theBlockedDialogsContactUsOpensTheSupportChat() {
        val created = postToBackend("v1/user", """{"name": "Dev", "is_blocked": true, "current_course_id": "c-eng-basic", "community_languages": ["english"]}""")
        signInAs(created.asJsonObject["_id"].asString)
        val host = Host()
        host.start()
        val dashboard = host.follow()
        val tabs = dashboard.findViewById<TabLayout>(R.id.tablayoutDashboard)
        // Tabs are matched by their shown text against the community string, not by position.
        waitFor { (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.firstOrNull { it.text == dashboard.getString(R.string.tab_community) } }.select()
        val feed = waitFor { dashboard.findViewById<RecyclerView>(R.id.recyclerCommunity)?.takeIf { it.isShown } }
        // Either counter id is accepted, so the first post found may be a text post or an MCQ
        // post.
        waitFor { shown(feed).firstOrNull { it.id == R.id.likeCounterTextView || it.id == R.id.likeCounterMcq } }.performClick()
        val contact = waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.txvContact) }
        val text = contact.text as Spanned
        // single() requires exactly one clickable span in the contact text.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(contact)
        assertEquals(WebviewActivity::class.java.name, waitFor { shadowOf(dashboard).nextStartedActivity }.component!!.className)
    }
}
