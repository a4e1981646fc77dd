/*
 * Checks two ways into WebviewActivity. One is the Terms link on the first screen shown with
 * nobody signed in, the other is the drawer's Support row after u-asha signs in. Each test asserts
 * the page by its class, then by its URL extra or the text it shows.
 */
package start

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.Gravity
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.talveren.app.premium.R
import com.talveren.app.presentation.web.WebviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The app's web pages (WebviewActivity: no Custom Tabs browser on this host) as the user opens them.
@RunWith(RobolectricTestRunner::class)
class WebPagesFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            startBackend()
        }
    }

    private val host = Host()

    @Test
    fun theLoginsTermsLinkOpensThePage() {
        host.start()
        val terms = host.follow().findViewById<TextView>(R.id.textTerms)
        val text = terms.text as Spanned
        // single() fails unless the Terms text holds exactly one ClickableSpan; onClick is then
        // called directly, as a tap on the span would.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(terms)
        val page = host.follow()
        assertTrue(page is WebviewActivity)
        assertEquals("https://www.learning-app.example/privacy-policy/", page.intent.getStringExtra("extra.url"))
    }

    @Test
    fun theDrawersSupportItemOpensTheChatPage() {
        signInAs("u-asha")
        host.start()
        val dashboard = host.follow()
        Thread.sleep(500) // the Dashboard takes no click in its first 500 ms
        dashboard.findViewById<DrawerLayout>(R.id.layoutDrawer).openDrawer(Gravity.START, false)
        // In the search below, the block gives null after scrolling the list down 50 pixels, so
        // each retry sees rows that came into view. The first row whose texts include nav_support
        // is clicked.
        val items = dashboard.findViewById<RecyclerView>(R.id.recyclerNavItems)
        // The user scrolls the drawer's list down to the item.
        waitFor { (0 until items.childCount).map { items.getChildAt(it) }.firstOrNull { texts(it).contains(dashboard.getString(R.string.nav_support)) } ?: null.also { items.scrollBy(0, 50) } }
            .performClick()
        val page = host.follow()
        assertTrue(page is WebviewActivity)
        assertTrue(page.texts().contains(dashboard.getString(R.string.chat_with_us)))
    }
}
