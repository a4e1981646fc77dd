/*
 * Covers the practice screen reached from Explore. openPractice creates a new learner, puts five
 * due questions in that learner's practice queue on the backend, signs in, selects the third
 * Dashboard tab and taps the practice item. It then waits for the first question. It also stores
 * the user id in userId for the tests' backend checks. The three tests then read the coins, submit
 * a question report and close the screen through its exit dialog.
 */
package start

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.feed.tracking.ui.dialog.ExitDialog
import com.google.android.material.tabs.TabLayout
import com.talveren.app.premium.R
import com.talveren.app.presentation.practice.PracticeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

// The practice, opened from Explore once five questions of the learner's earlier lessons are due.
@RunWith(RobolectricTestRunner::class)
class PracticeFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            startBackend()
        }
    }

    private val host = Host()
    private val backend get() = System.getProperty("talveren.backend")
    /**
     * Set by openPractice; it is empty until that has run.
     */
    private var userId = ""

    /** A new learner, as u-asha was seeded, with five questions of her earlier lessons due for practice. */
    private fun openPractice(): Activity {
        userId = learnerLikeAsha()
        // All five items are given the same zero strength, counter and update time, under type
        // GRAMMAR_QUESTION.
        val due = listOf("q-mcq", "q-tf", "q-fib", "q-seq", "q-mtf").joinToString(",") {
            """{"id":"$it","practiceStrength":0,"counter":0,"counterUpdatedOn":0,"itemType":"GRAMMAR_QUESTION"}"""
        }
        postToBackend("v1/practice_queue", """{"user_id":"$userId","course_id":"c-eng-basic","practice_queue":[$due]}""")
        signInAs(userId)
        host.start()
        val dashboard = host.follow()
        // Index 2 is the Explore tab. The practice item is waited for until it is actually shown
        // there.
        dashboard.findViewById<TabLayout>(R.id.tablayoutDashboard).getTabAt(2)!!.select()
        waitFor { dashboard.findViewById<View>(R.id.itemPractice)?.takeIf { it.isShown } }.performClick()
        val practice = host.follow()
        assertTrue(practice is PracticeActivity)
        // The first question shown is the one the report test expects as q-mcq.
        waitUntil { "Which one is a greeting?" in practice.texts() }
        return practice
    }

    @Test
    fun thePracticeShowsTheUsersCoins() {
        val practice = openPractice()
        val coins = backendUser(userId)["coins"].asString
        // ifEmpty turns an empty text into null, so waitFor keeps polling until the coins are
        // filled in. The text must then equal the backend's value read as a string.
        assertEquals(coins, waitFor { practice.findViewById<TextView>(R.id.textNumberCoins).text.toString().ifEmpty { null } })
    }

    @Test
    fun aReportedQuestionReachesTheBackend() {
        val practice = openPractice()
        practice.findViewById<View>(R.id.imvReportQuestion).performClick()
        val dialog = waitFor { ShadowDialog.getLatestDialog() }
        dialog.findViewById<View>(R.id.radioReportAnswers).performClick()
        dialog.findViewById<View>(R.id.buttonReportSubmit).performClick()
        // landed reads what reached the backend's question_reports. The last entry with this issue
        // is taken, so an older report with the same issue is passed over.
        val report = waitFor { landed("question_reports").lastOrNull { it["report_issue"].asString == "CANNOT_UNDERSTAND" } }
        assertEquals("q-mcq", report["current_question_id"].asString)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Report issue submitted successfully" }
    }

    @Test
    fun closingThePracticeAsksBeforeLeaving() {
        val practice = openPractice()
        practice.findViewById<View>(R.id.imageClose).performClick()
        val dialog = waitFor { ShadowDialog.getLatestDialog() as? ExitDialog }
        // Close only opens the exit dialog. The activity must keep running until Yes is pressed.
        assertFalse(practice.isFinishing)
        dialog.findViewById<View>(R.id.btnPositive).performClick()
        waitUntil { practice.isFinishing }
    }
}
