/*
 * A user of the old app, with a token in the old preference file and a Spanish course on the
 * backend, starts this app. The app must land on IntroActivity, signed in under a new user id. The
 * backend record for that new id must carry the old course.
 */
package start

import android.content.Context
import com.talveren.app.presentation.introduction.IntroActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// A user of the old app, who learns Spanish there (the stand-in holds the old record; its token is
// in the old preference file), starts this app.
@RunWith(RobolectricTestRunner::class)
class MigrationFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() = startBackend()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aMigratedOldUserLandsOnTheIntroWithTheirCourse() {
        val old = postToBackend("v1/user", """{"name": "Meera", "current_course_id": "c-spa-basic"}""").asJsonObject
        app.getSharedPreferences("com.talveren.app.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE).edit().putString("token", old["token"].asString).commit()
        val host = Host()
        host.start()
        assertTrue(host.follow() is IntroActivity)
        // The new login is the user_id in the main preference file; the !! fails the test if none
        // was stored.
        val id = app.getSharedPreferences("com.talveren.app.PREFERENCE_FILE_MAIN", Context.MODE_PRIVATE).getString("user_id", null)!!
        // The login must be a new user and not the old record's id, while the next line checks
        // that the course carried over.
        assertNotEquals(old["_id"].asString, id)
        assertEquals("c-spa-basic", backendUser(id)["current_course_id"].asString)
    }
}
