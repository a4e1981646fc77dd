package start

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import app.news.LaughFragment
import app.news.NewsFragment
import app.news.NotificationFragment
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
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
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL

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

    private fun post(path: String, body: String): String =
        (URL("$backend/api/$path").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(body.toByteArray()) }
            inputStream.reader().readText()
        }

    /** A tap on the row that shows [text], as a finger lands on it: the row's own click. */
    private fun Activity.tapRow(text: String) =
        generateSequence(waitFor { shown(window.decorView).firstOrNull { (it as? TextView)?.text == text } }) { it.parent as? View }
            .first { it.hasOnClickListeners() }.performClick()

    @Test
    fun eachTabListsTheUsersNotificationsAndATapOpensItsTarget() {
        val user = JsonParser.parseString(post("v1/user", """{"name": "Ila", "phone": "9100000177", "current_course_id": "c-eng-basic"}"""))
            .asJsonObject["data"].asJsonObject["_id"].asString
        // A notification of the General tab for this user, which opens the wallet (link 95).
        post("v1/notification", """{"notifications": [{"user_id": "$user", "category": "GENERAL", "title": "Coins added",
            "message_body": "Your wallet has 50 more coins.", "deep_link": "95", "timestamp": 1765300000000}]}""")
        RuntimeEnvironment.getApplication().getSharedPreferences("com.talveren.app.PREFERENCE_FILE_MAIN", Context.MODE_PRIVATE)
            .edit().putString("user_id", user).commit()
        host.start()
        val dashboard = host.follow()
        Thread.sleep(500) // the Dashboard takes no click in its first 500 ms
        dashboard.findViewById<DrawerLayout>(R.id.layoutDrawer).openDrawer(GravityCompat.START, false)
        dashboard.tapRow(dashboard.getString(R.string.nav_notifications))
        val inbox = host.follow()
        assertTrue(inbox is NotificationActivity)
        val tabs = inbox.findViewById<TabLayout>(R.id.tablayoutNotification)
        val pages = (inbox as FragmentActivity).supportFragmentManager.fragments
        /** Opens tab [index] and waits until its list shows [title]: the list's texts. */
        fun tab(index: Int, page: Class<*>, title: String): List<String> {
            tabs.getTabAt(index)!!.select()
            val list = pages.first { page.isInstance(it) }.requireView()
            waitUntil { title in texts(list) }
            return texts(list)
        }
        // Laugh and Learn also list the notifications sent to everyone; Learn leaves out the one sent to u-asha.
        assertFalse("Word of the day" in tab(2, LaughFragment::class.java, "A light moment"))
        assertFalse("Keep going" in tab(1, NewsFragment::class.java, "Word of the day"))
        assertFalse("A light moment" in tab(0, NotificationFragment::class.java, "Coins added"))
        inbox.tapRow("Coins added")
        assertTrue(host.follow() is WalletActivity)
    }

    @Test
    fun theSeededWordOfTheDayOpensTheDictionaryOnItsWord() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.talveren.app.PREFERENCE_FILE_MAIN", Context.MODE_PRIVATE)
            .edit().putString("user_id", "u-asha").commit()
        host.start()
        val dashboard = host.follow()
        Thread.sleep(500) // the Dashboard takes no click in its first 500 ms
        dashboard.findViewById<DrawerLayout>(R.id.layoutDrawer).openDrawer(GravityCompat.START, false)
        dashboard.tapRow(dashboard.getString(R.string.nav_notifications))
        val inbox = host.follow()
        inbox.findViewById<TabLayout>(R.id.tablayoutNotification).getTabAt(1)!!.select()
        inbox.tapRow("Word of the day")
        val dictionary = host.follow()
        assertTrue(dictionary is DictionarySearchActivity)
        waitUntil { "jigyasu" in dictionary.texts() }
    }
}
