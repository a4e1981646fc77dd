/*
 * Tests the profile stats and settings screens for the seed user. profileStats writes the user id
 * into the app's preferences in place of a sign-in, starts the app and opens the stats from the
 * drawer header. settings goes one step further through the settings icon. The tests check the
 * values the seed shows, that the autoplay choice is stored and shown again after a relaunch, that
 * clearing the cache empties the cache directory, and that logging out clears the task and the
 * stored user.
 */
package start

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talveren.app.premium.R
import com.talveren.app.presentation.login.LoginActivity
import com.talveren.app.presentation.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

// u-asha on the stand-in: Dashboard -> drawer header -> profile stats -> settings.
@RunWith(RobolectricTestRunner::class)
class ProfileFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            startBackend()
        }
    }

    private val host = Host()
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("com.talveren.app.PREFERENCE_FILE_MAIN", Context.MODE_PRIVATE)

    private fun profileStats(): Activity {
        // commit writes synchronously, so the id is stored before the app starts and reads it.
        prefs.edit().putString("user_id", "u-asha").commit()
        host.start()
        val dashboard = host.follow()
        Thread.sleep(500) // the Dashboard takes no click in its first 500 ms
        dashboard.findViewById<View>(R.id.layoutNavHeader).performClick()
        return host.follow()
    }

    private fun settings(): Activity {
        profileStats().findViewById<View>(R.id.imageSettings).performClick()
        return host.follow().also { assertTrue(it is SettingsActivity) }
    }

    @Test
    fun profileStatsShowsTheCoinsAndTheModulesWithTheirProgress() {
        val stats = profileStats()
        // Waits until the view's text is non-empty and returns that text.
        fun shown(id: Int) = waitFor { stats.findViewById<TextView>(id).text.toString().ifEmpty { null } }
        assertEquals("120", shown(R.id.textNumberCoins))
        assertEquals("0", shown(R.id.txvTotalQuestion)) // no attempts in the seed
        val modules = stats.findViewById<RecyclerView>(R.id.recyclerModule)
        waitUntil { modules.childCount == 2 }
        // The first text of each module row is its name, and the two must come in this order.
        assertEquals(listOf("Grammar", "Conversation"), (0..1).map { texts(modules.getChildAt(it)).first() })
        assertTrue(modules.getChildAt(0).findViewById<ProgressBar>(R.id.progressModule).progress > 0)
    }

    @Test
    fun settingsStoresTheAutoplaySettingAndClearsTheCache() {
        // 2,500,000 bytes in one cache file must show as Cache size: 2 MB.
        File(app.cacheDir, "clip").writeBytes(ByteArray(2_500_000))
        var screen = settings()
        assertTrue("Cache size: 2 MB" in screen.texts())
        // Each pair is a spinner position and the value it must store under autoplay_setting.
        // After each choice the screen is launched anew, so the check reads the saved setting
        // rather than what the old screen held.
        for ((position, setting) in listOf(1 to "OFF", 0 to "ON", 2 to "ONLY_ON_WIFI")) {
            screen.findViewById<Spinner>(R.id.autoPlayOptions).setSelection(position)
            waitUntil { prefs.getString("autoplay_setting", null) == setting }
            screen = host.launch(Intent(app, SettingsActivity::class.java))
            assertTrue(screen.resources.getStringArray(R.array.auto_play_video_options)[position] in screen.texts())
        }
        screen.tap(screen.getString(R.string.clear_cache))
        waitUntil { "Cache size: 0 MB" in screen.texts() }
        // Both the shown 0 MB and an empty cache directory are required, including the file
        // written at the start.
        assertEquals(0, app.cacheDir.list()!!.size)
    }

    @Test
    fun logoutLandsOnTheLoginScreenWithTheTaskCleared() {
        settings().tap("Log out")
        val login = host.follow()
        assertTrue(login is LoginActivity)
        // The login intent must carry FLAG_ACTIVITY_CLEAR_TASK. Back on the login screen must then
        // finish it with nothing else started, as the last two checks show.
        assertTrue(login.intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertNull(prefs.getString("user_id", null))
        login.onBackPressed()
        assertTrue(login.isFinishing)
        assertNull(shadowOf(login).peekNextStartedActivity())
    }
}
