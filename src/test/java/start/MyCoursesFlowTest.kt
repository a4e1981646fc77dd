/*
 * Drives the course switch from My courses end to end under Robolectric. Each test creates a new
 * user with two courses on the backend, signs in as that user, and walks from the Dashboard
 * through the drawer to My courses. There it taps the second course and answers the confirm
 * dialog. chooseEnglishAtWork is the shared path. It returns both the My courses activity and the
 * showing dialog, so a test can either follow the next activity or inspect the one it stayed on.
 * The checks cover both the screen and the user record read back from the backend.
 */
package start

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.talveren.app.premium.R
import com.talveren.app.presentation.dashboard.DashboardActivity
import com.talveren.app.presentation.mycourse.MyCoursesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// My courses, opened from the Dashboard's drawer, for a user of two courses on the backend stand-in.
@RunWith(RobolectricTestRunner::class)
class MyCoursesFlowTest {
    companion object {
        /**
         * Starts the backend once for the whole class, before the first test creates its user.
         */
        @JvmStatic @BeforeClass fun backend() {
            startBackend()
        }
    }

    private val host = Host()
    private val backend get() = System.getProperty("talveren.backend")

    /**
     * Posts a user whose current course is c-eng-basic and whose course states list both courses,
     * and returns the _id the backend assigns. Each test passes its own phone number.
     */
    private fun newUser(phone: String): String =
        postToBackend("v1/user", """{"name": "Mira", "phone": "$phone", "current_course_id": "c-eng-basic", "course_states": [
            {"course_id": "c-eng-basic", "course_name": "Everyday English", "target_language": "english", "sourceLanguage": "hindi"},
            {"course_id": "c-eng-pro", "course_name": "English at Work", "target_language": "english", "sourceLanguage": "hindi"}]}""")
            .asJsonObject["_id"].asString

    /** The user starts the app, opens My courses from the drawer and taps English at Work: the confirm dialog. */
    private fun chooseEnglishAtWork(user: String): Pair<Activity, Dialog> {
        signInAs(user)
        host.start()
        val dashboard = host.follow()
        Thread.sleep(500) // the Dashboard takes no click in its first 500 ms
        // Waiting for the current course's title means the Dashboard has loaded the user before
        // the drawer is opened.
        waitUntil { dashboard.findViewById<TextView>(R.id.textTitle).text == "Everyday English" }
        dashboard.findViewById<DrawerLayout>(R.id.layoutDrawer).openDrawer(GravityCompat.START, false)
        dashboard.findViewById<View>(R.id.textMyCourses).performClick()
        val courses = host.follow()
        assertTrue(courses is MyCoursesActivity)
        val list = courses.findViewById<RecyclerView>(R.id.recyclerMyCourses)
        // The match is the title TextView. Walking up its parents to the one whose parent is the
        // RecyclerView gives the row itself, which is what takes the click.
        waitFor { shown(list).firstOrNull { (it as? TextView)?.text == "English at Work" } }.let { title ->
            generateSequence(title) { it.parent as? View }.first { it.parent === list }.performClick()
        }
        // The latest dialog is returned only once it is showing, so waitFor keeps polling until
        // the confirm dialog is up.
        return courses to waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
    }

    @Test
    fun yesSwitchesTheCourseOnTheBackendAndTheDashboardShowsIt() {
        val user = newUser("9100000171")
        val (_, dialog) = chooseEnglishAtWork(user)
        // Yes is expected to leave My courses for the Dashboard, which must then show the new
        // course's title while the backend holds c-eng-pro.
        dialog.findViewById<View>(R.id.btnPositive).performClick()
        val dashboard = host.follow()
        assertTrue(dashboard is DashboardActivity)
        waitUntil { dashboard.findViewById<TextView>(R.id.textTitle).text == "English at Work" }
        assertEquals("c-eng-pro", backendUser(user)["current_course_id"].asString)
    }

    @Test
    fun noKeepsTheCourse() {
        val user = newUser("9100000172")
        val (courses, dialog) = chooseEnglishAtWork(user)
        dialog.findViewById<View>(R.id.btnNegative).performClick()
        waitUntil { !dialog.isShowing }
        // No start is expected, so there is nothing to wait for. The sleep and the extra waitUntil
        // pass give a late start or finish time to happen before the checks that none did.
        Thread.sleep(300)
        waitUntil { true }
        assertNull(shadowOf(courses).peekNextStartedActivity())
        assertFalse(courses.isFinishing)
        assertEquals("c-eng-basic", backendUser(user)["current_course_id"].asString)
    }
}
