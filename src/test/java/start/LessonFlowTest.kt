package start

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.talveren.app.premium.R
import com.talveren.app.presentation.lesson.LessonActivity
import com.talveren.app.presentation.result.ResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubs.server.BackendStandIn
import java.net.HttpURLConnection
import java.net.URL

// A conversation lesson (a dialogue card, then a choice), opened from Explore -> Conversation.
@RunWith(RobolectricTestRunner::class)
class LessonFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            startBackend()
        }
    }

    private val host = Host()
    private val backend get() = System.getProperty("talveren.backend")

    /** A new learner on the backend, as u-asha was seeded: her course chosen, nothing learnt yet. */
    private fun newLearner(): String {
        val user = JsonParser.parseString(URL("$backend/api/v1/user/u-asha").readText()).asJsonObject["data"].asJsonObject
        listOf("_id", "phone", "email", "token").forEach { user.remove(it) }
        return (URL("$backend/api/v1/user").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(user.toString().toByteArray()) }
            JsonParser.parseString(inputStream.reader().readText()).asJsonObject["data"].asJsonObject["_id"].asString
        }
    }

    private fun landed(col: String): List<JsonObject> =
        (BackendStandIn::class.java.getDeclaredField("db").apply { isAccessible = true }.get(null) as JsonObject)
            .getAsJsonArray(col)?.map { it.asJsonObject } ?: emptyList()

    /** Taps the shown text's clickable row, as a finger on it would. */
    private fun Activity.press(text: String) {
        var view = waitFor { shown(window.decorView).firstOrNull { (it as? TextView)?.text?.toString() == text } }
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    private fun openLesson(userId: String): Activity {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.talveren.app.PREFERENCE_FILE_MAIN", Context.MODE_PRIVATE)
            .edit().putString("user_id", userId).commit()
        host.start()
        val dashboard = host.follow()
        dashboard.findViewById<TabLayout>(R.id.tablayoutDashboard).getTabAt(2)!!.select()
        dashboard.press("Conversation")
        host.follow().press("How much is it?")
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
        val report = waitFor { landed("question_reports").lastOrNull { it["current_question_id"].asString == "q-cvc" } }
        assertEquals("ls-c1", report["lesson_id"].asString)
        assertEquals("un-c1", report["unit_id"].asString)
        assertEquals("SPELLING_MISTAKE", report["report_issue"].asString)
    }

    @Test
    fun anAnswerLandsWithTheTimeItWasGiven() {
        val lesson = openLesson(newLearner())
        lesson.press("Continue")
        lesson.press("Hello")
        val before = System.currentTimeMillis()
        lesson.press("Next")
        waitUntil { "Well done!" in lesson.texts() }
        lesson.press("Next")
        assertTrue(host.follow() is ResultActivity)
        val attempt = waitFor { landed("attempts").lastOrNull { it["question_id"].asString == "q-mcq" } }
        assertTrue(attempt["time_stamp_millis"].asLong >= before)
    }

    @Test
    fun aFinishedLessonPlayedAgainEndsOnItsResult() {
        val user = newLearner()
        repeat(2) {
            val lesson = openLesson(user)
            lesson.press("Continue")
            lesson.press("Hello")
            lesson.press("Next")
            waitUntil { "Well done!" in lesson.texts() }
            lesson.press("Next")
            assertTrue(host.follow() is ResultActivity)
        }
    }
}
