package start

import android.view.View
import com.talveren.app.premium.R
import com.talveren.app.presentation.lesson.LessonActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The Home tab's Start card, with the learning method that Remote Config gives (2: straight to the next session).
@RunWith(RobolectricTestRunner::class)
class HomeTabFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.remoteConfig.learning_methodology", "2")
            startBackend()
        }

        @JvmStatic @AfterClass fun done() {
            System.clearProperty("backend.remoteConfig.learning_methodology")
        }
    }

    private val host = Host()

    @Test
    fun startOpensTheSessionTheUsersProgressCallsFor() {
        // A new user who picked Everyday English (grammar and conversation) has no progress: its first conversation lesson comes first.
        host.start()
        host.follow().findViewById<View>(R.id.buttonLoginMobile).performClick()
        host.forResult { it.enterPhone("91", "9100000176") }
        host.follow().pickFirstCourse()
        val dashboard = host.follow()
        waitFor { dashboard.findViewById<View>(R.id.textMessageMain)?.takeIf { it.isShown } }
        dashboard.findViewById<View>(R.id.buttonStart).performClick()
        val lesson = host.follow()
        assertTrue(lesson is LessonActivity)
        waitUntil { "Conversation: How much is it?" in lesson.texts() }
    }
}
