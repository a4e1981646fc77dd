/*
 * Opens the conversation lesson through Explore and checks what the lesson sends to the backend. A
 * question report must carry its lesson and unit ids, and an answer's attempt must be stamped no
 * earlier than the tap. A replay of a finished lesson must still end on ResultActivity. openLesson
 * does the shared walk and waits for Continue, so each test starts on the lesson's first card.
 */
package start

import android.app.Activity
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.talveren.app.premium.R
import com.talveren.app.presentation.lesson.LessonActivity
import com.talveren.app.presentation.result.ResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

// A conversation lesson (a dialogue card, then a choice), opened from Explore -> Conversation.
@RunWith(RobolectricTestRunner::class)
class LessonFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            startBackend()
        }
    }

    private val host = Host()
    /**
     * It is read on each use, since startBackend sets the property only when the class starts.
     */
    private val backend get() = System.getProperty("talveren.backend")

    private fun openLesson(userId: String): Activity {
        signInAs(userId)
        host.start()
        val dashboard = host.follow()
        // The tab is picked by its index 2, while the module and lesson rows below are found by
        // their text.
        dashboard.findViewById<TabLayout>(R.id.tablayoutDashboard).getTabAt(2)!!.select()
        dashboard.tapRow("Conversation")
        host.follow().tapRow("How much is it?")
        val lesson = host.follow()
        assertTrue(lesson is LessonActivity)
        waitUntil { "Continue" in lesson.texts() }
        return lesson
    }

    @Test
    fun aReportedQuestionReachesTheBackendWithItsLessonAndUnit() {
        val lesson = openLesson("u-asha")
        lesson.findViewById<View>(R.id.imvReportQuestion).performClick()
        val dialog = waitFor { ShadowDialog.getLatestDialog() }
        dialog.findViewById<View>(R.id.radioReportQuestion).performClick()
        dialog.findViewById<View>(R.id.buttonReportSubmit).performClick()
        // Filtering on q-cvc picks this report out of any that other tests in the class leave,
        // since they share one backend.
        val report = waitFor { landed("question_reports").lastOrNull { it["current_question_id"].asString == "q-cvc" } }
        assertEquals("ls-c1", report["lesson_id"].asString)
        assertEquals("un-c1", report["unit_id"].asString)
        assertEquals("SPELLING_MISTAKE", report["report_issue"].asString)
    }

    @Test
    fun anAnswerLandsWithTheTimeItWasGiven() {
        // A new learner copied from u-asha, so the answers given here do not change u-asha's
        // record for the other tests.
        val lesson = openLesson(learnerLikeAsha())
        lesson.tapRow("Continue")
        lesson.tapRow("Hello")
        // Taken just before the tap that submits the answer, so the stored time_stamp_millis must
        // be at least this value.
        val before = System.currentTimeMillis()
        lesson.tapRow("Next")
        waitUntil { "Well done!" in lesson.texts() }
        lesson.tapRow("Next")
        assertTrue(host.follow() is ResultActivity)
        val attempt = waitFor { landed("attempts").lastOrNull { it["question_id"].asString == "q-mcq" } }
        assertTrue(attempt["time_stamp_millis"].asLong >= before)
    }

    @Test
    fun aFinishedLessonPlayedAgainEndsOnItsResult() {
        // The same user plays twice, so the second run is on a lesson that the backend already
        // holds as finished.
        val user = learnerLikeAsha()
        repeat(2) {
            val lesson = openLesson(user)
            lesson.tapRow("Continue")
            lesson.tapRow("Hello")
            lesson.tapRow("Next")
            waitUntil { "Well done!" in lesson.texts() }
            lesson.tapRow("Next")
            assertTrue(host.follow() is ResultActivity)
        }
    }
}
