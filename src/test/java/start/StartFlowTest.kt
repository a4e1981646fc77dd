/*
 * Drives the app from launch under Robolectric. Each test starts the launcher through Host and
 * follows the activities it opens. It then checks the screen, the backend's user record or the
 * main shared preferences. signIn and coinsShown are shared by several tests, and startBackend
 * runs once for the whole class.
 */
package start

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.entry.ForceUpdateDialog
import com.talveren.app.premium.R
import com.talveren.app.presentation.chat.ChatActivity
import com.talveren.app.presentation.courses.CourseListActivity
import com.talveren.app.presentation.dashboard.DashboardActivity
import com.talveren.app.presentation.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// The app as it starts: TalverenApplication, the launcher (SplashActivity) and its own navigation,
// against the backend stand-in.
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            startBackend()
        }
    }

    private val host = Host()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The app's main preferences file. Tests read locale_lang and user_id from it to see what the
     * app saved.
     */
    private val prefs = app.getSharedPreferences("com.talveren.app.PREFERENCE_FILE_MAIN", Context.MODE_PRIVATE)

    /**
     * Starts the launcher and taps mobile login on the first screen. It answers the phone activity
     * started for result with country code 91 and the number, then returns the next activity the
     * app opens.
     */
    private fun signIn(phone: String): Activity {
        host.start()
        host.follow().findViewById<View>(R.id.buttonLoginMobile).performClick()
        host.forResult { it.enterPhone("91", phone) }
        return host.follow()
    }

    /**
     * An empty label maps to null, the same as a missing view, so only non-empty coin text comes
     * back.
     */
    private fun coinsShown(dashboard: Activity) = waitFor { dashboard.findViewById<TextView>(R.id.textNumberCoins)?.text?.toString()?.ifEmpty { null } }

    @Test
    fun aNewUserGoesFromSplashToLoginAndPicksItsLanguage() {
        host.start()
        val login = host.follow()
        assertTrue(login is LoginActivity)
        login.findViewById<View>(R.id.layoutChangeLanguage).performClick()
        val languages = waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }.listView
        // The row is found by its label, not by position, so the list's order doesn't matter.
        val hindi = (0 until languages.adapter.count).first { languages.adapter.getItem(it) == "हिन्दी" }
        languages.performItemClick(languages.adapter.getView(hindi, null, languages), hindi, hindi.toLong())
        waitUntil { login.findViewById<TextView>(R.id.textSelectedLanguage).text.toString() == "हिन्दी" }
        assertEquals("hi", prefs.getString("locale_lang", null))
    }

    @Test
    fun signingInCreatesTheUserOnTheBackendAndOpensTheCourseList() {
        assertTrue(signIn("9100000001") is CourseListActivity)
        // The number is stored with a plus and the country code in front: 9100000001 becomes
        // +919100000001.
        assertEquals("+919100000001", backendUser(prefs.getString("user_id", null)!!)["phone"].asString)
    }

    @Test
    fun pickingACourseSavesItAndOpensTheFirstSessionInTheChatWithTheUsersCoins() {
        signIn("9100000002").pickFirstCourse()
        // A new user is first-time: the next session, which Fifi's chat opens.
        waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val chat = host.follow()
        assertTrue(chat is ChatActivity)
        val user = backendUser(prefs.getString("user_id", null)!!)
        assertEquals("c-eng-basic", user["current_course_id"].asString)
        // The chat's coin label must match what the backend holds for the new user.
        assertEquals(user["coins"].asInt.toString(), coinsShown(chat))
    }

    @Test
    fun aReturningUserGoesFromSplashStraightToTheDashboard() {
        signInAs("u-asha")
        host.start()
        val dashboard = host.follow()
        assertTrue(dashboard is DashboardActivity)
        // 120 is u-asha's coin count in the seed.
        assertEquals("120", coinsShown(dashboard))
    }

    @Test
    fun aCancelledSignInLeavesTheUserOnTheLoginScreen() {
        host.start()
        val login = host.follow()
        login.findViewById<View>(R.id.buttonLoginGoogle).performClick()
        host.forResult()
        login.findViewById<View>(R.id.buttonLoginMobile).performClick()
        host.forResult { kit -> kit.onBackPressed() }
        // An always-true wait gives results from the abandoned screens a turn to reach the login
        // screen before the checks.
        waitUntil { true }
        assertNull(shadowOf(login).peekNextStartedActivity())
        assertFalse(login.isFinishing)
        // No saved user_id means neither cancelled path signed anyone in.
        assertNull(prefs.getString("user_id", null))
    }

    @Test
    fun aForcedUpdateBlocksEntry() {
        // This device has a build older than the backend's minimum version (8000 in the seed).
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = 7999
        // 7999 is one below the seed's minimum of 8000, so the splash must show the force-update
        // dialog.
        val splash = host.start()
        val dialog = waitFor { ShadowDialog.getLatestDialog() as? ForceUpdateDialog }
        // The sleep and the wait let anything the splash schedules after the dialog run. Any later
        // navigation would then show up in the checks below.
        Thread.sleep(300)
        waitUntil { true }
        dialog.onBackPressed() // the back button leaves it up
        assertTrue(dialog.isShowing)
        // While the update is forced, the splash starts no other activity.
        assertNull(shadowOf(splash).peekNextStartedActivity())
    }
}
