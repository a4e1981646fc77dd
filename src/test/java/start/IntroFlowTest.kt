/*
 * A migrated user of the old app, who has only a token in the old preference file, must land on
 * IntroActivity. Four taps on Next must then end the intro on CourseListActivity, because the user
 * has no course.
 */
package start

import android.content.Context
import android.view.View
import com.talveren.app.premium.R
import com.talveren.app.presentation.courses.CourseListActivity
import com.talveren.app.presentation.introduction.IntroActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// A user of the old app (the stand-in holds it; its token is in the old preference file), migrated
// and walked through the intro.
@RunWith(RobolectricTestRunner::class)
class IntroFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            startBackend()
        }
    }

    @Test
    fun aMigratedUsersLastIntroSlideOpensItsTarget() {
        // The backend creates the old user and returns its token, which the next line stores where
        // the old app kept it.
        val old = postToBackend("v1/user", """{"name": "Lata"}""").asJsonObject
        RuntimeEnvironment.getApplication().getSharedPreferences("com.talveren.app.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
            .edit().putString("token", old["token"].asString).commit()
        val host = Host()
        host.start()
        val intro = host.follow()
        assertTrue(intro is IntroActivity)
        // The fourth tap, on the last slide, is the one that starts the next screen, which follow
        // then brings up.
        repeat(4) { intro.findViewById<View>(R.id.buttonNext).performClick() }
        // The user has no course yet: the course list.
        assertTrue(host.follow() is CourseListActivity)
    }
}
