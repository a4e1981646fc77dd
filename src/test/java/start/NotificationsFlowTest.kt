/*
 * Checks the notification inbox end to end. A test signs in, opens the inbox from the
 * notifications row of the Dashboard's drawer, switches tabs and taps a row, then follows the
 * activity the tap starts. The first test posts its own General notification carrying link 95 and
 * expects it to open the wallet. The second uses the seeded user's word-of-the-day notification,
 * which must open the dictionary on its word. Host carries each started activity from one step to
 * the next through follow.
 */
package start

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import app.news.LaughFragment
import app.news.NewsFragment
import app.news.NotificationFragment
import com.google.android.material.tabs.TabLayout
import com.talveren.app.premium.R
import com.talveren.app.presentation.dictionary.DictionarySearchActivity
import com.talveren.app.presentation.notification.NotificationActivity
import com.talveren.app.presentation.transaction.WalletActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The notifications inbox, opened from the Dashboard's drawer, against the backend stand-in.
@RunWith(RobolectricTestRunner::class)
class NotificationsFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            startBackend()
        }
    }

    private val host = Host()
    private val backend get() = System.getProperty("talveren.backend")

    @Test
    fun eachTabListsTheUsersNotificationsAndATapOpensItsTarget() {
        // A new user, so the General tab shows the notification posted next rather than anything
        // of the seeded user.
        val user = postToBackend("v1/user", """{"name": "Ila", "phone": "9100000177", "current_course_id": "c-eng-basic"}""").asJsonObject["_id"].asString
        // A notification of the General tab for this user, which opens the wallet (link 95).
        postToBackend("v1/notification", """{"notifications": [{"user_id": "$user", "category": "GENERAL", "title": "Coins added",
            "message_body": "Your wallet has 50 more coins.", "deep_link": "95", "timestamp": 1765300000000}]}""")
        signInAs(user)
        host.start()
        val dashboard = host.follow()
        Thread.sleep(500) // the Dashboard takes no click in its first 500 ms
        dashboard.findViewById<DrawerLayout>(R.id.layoutDrawer).openDrawer(GravityCompat.START, false)
        dashboard.tapRow(dashboard.getString(R.string.nav_notifications))
        val inbox = host.follow()
        assertTrue(inbox is NotificationActivity)
        val tabs = inbox.findViewById<TabLayout>(R.id.tablayoutNotification)
        // The fragments are read once. The tab helper picks a page by its class, so the order of
        // this list does not matter.
        val pages = (inbox as FragmentActivity).supportFragmentManager.fragments
        /** Opens tab [index] and waits until its list shows [title]: the list's texts. */
        fun tab(index: Int, page: Class<*>, title: String): List<String> {
            // Selecting the tab and then waiting for a title known to be on that page keeps the
            // texts from being read before the page has loaded.
            tabs.getTabAt(index)!!.select()
            val list = pages.first { page.isInstance(it) }.requireView()
            waitUntil { title in texts(list) }
            return texts(list)
        }
        // Laugh and Learn also list the notifications sent to everyone; Learn leaves out the one sent to u-asha.
        assertFalse("Word of the day" in tab(2, LaughFragment::class.java, "A light moment"))
        assertFalse("Keep going" in tab(1, NewsFragment::class.java, "Word of the day"))
        assertFalse("A light moment" in tab(0, NotificationFragment::class.java, "Coins added"))
        // The General tab is the one selected last, and this row's link must start the wallet.
        inbox.tapRow("Coins added")
        assertTrue(host.follow() is WalletActivity)
    }

    @Test
    fun theSeededWordOfTheDayOpensTheDictionaryOnItsWord() {
        // The seeded user already has the word-of-the-day notification, so nothing is posted here.
        signInAs("u-asha")
        host.start()
        val dashboard = host.follow()
        Thread.sleep(500) // the Dashboard takes no click in its first 500 ms
        dashboard.findViewById<DrawerLayout>(R.id.layoutDrawer).openDrawer(GravityCompat.START, false)
        dashboard.tapRow(dashboard.getString(R.string.nav_notifications))
        val inbox = host.follow()
        // Tab 1 is the page backed by NewsFragment, where the first test found Word of the day
        // listed.
        inbox.findViewById<TabLayout>(R.id.tablayoutNotification).getTabAt(1)!!.select()
        inbox.tapRow("Word of the day")
        val dictionary = host.follow()
        assertTrue(dictionary is DictionarySearchActivity)
        // The dictionary must open on the notification's word, not on an empty search.
        waitUntil { "jigyasu" in dictionary.texts() }
    }
}
