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
        val dashboard = host.newLearner("9100000176")
        waitFor { dashboard.findViewById<View>(R.id.textMessageMain)?.takeIf { it.isShown } }
        dashboard.findViewById<View>(R.id.buttonStart).performClick()
        val lesson = host.follow()
        assertTrue(lesson is LessonActivity)
        waitUntil { "Conversation: How much is it?" in lesson.texts() }
    }
}
