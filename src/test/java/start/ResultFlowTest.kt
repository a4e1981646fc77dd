/*
 * Plays a new learner's first conversation lesson through the screens a user would touch, then
 * checks the result screen against the user record on the local backend. It also checks that the
 * result's Next opens a further lesson. Each step waits for its view to be shown before acting, so
 * the run follows the app's own loading order. After any step that leaves a screen, host.follow()
 * yields the Activity that step started.
 */
package start

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.core.Screen
import com.talveren.app.domain.entities.course.ModuleType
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

// The result screen after a lesson, against the backend stand-in.
@RunWith(RobolectricTestRunner::class)
class ResultFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            startBackend()
        }
    }

    private val host = Host()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * findViewById gives null until the view exists, and takeIf turns a hidden view into null as
     * well, so waitFor keeps polling until the view can really be clicked.
     */
    private fun Activity.tap(id: Int) = waitFor { findViewById<View>(id)?.takeIf { it.isShown } }.performClick()

    @Test
    fun theLessonsCoinsLandOnTheBackendAndShowAndNextOpensTheNextLesson() {
        // A new user signs in and picks Everyday English, then takes its first conversation lesson as Start opens it.
        host.newLearner("9100000173")
        val lesson = host.launch(Intent(app, LessonActivity::class.java).putExtra("module_type", ModuleType.CONVERSATION)
            .putExtra("lesson_id", "ls-c1").putExtra("unit_id", "un-c1").putExtra("parent_screen", Screen.HOME))
        lesson.tap(R.id.textSkip)
        // The answer is found by its label among the shown views of the whole window, not by an
        // id.
        waitFor { shown(lesson.window.decorView).firstOrNull { (it as? TextView)?.text == "Hello" } }.performClick()
        lesson.tap(R.id.next)
        // The first Next checks the answer. Waiting for feedbackResponse keeps the second Next
        // from being tapped before the feedback is up.
        waitFor { lesson.findViewById<View>(R.id.feedbackResponse)?.takeIf { it.isShown } }
        lesson.tap(R.id.next)
        val result = host.follow()
        assertTrue(result is ResultActivity)
        // toIntOrNull gives null for empty or non-numeric text, so the wait lasts until a whole
        // number is displayed.
        val coins = waitFor { result.findViewById<TextView>(R.id.textNumberCoins)?.takeIf { it.isShown }?.text?.toString()?.toIntOrNull() }
        // The !! fails the test if sign-in stored no user id in the main preferences file.
        val user = app.getSharedPreferences("com.talveren.app.PREFERENCE_FILE_MAIN", Context.MODE_PRIVATE).getString("user_id", null)!!
        assertTrue(coins > 0)
        assertEquals(coins, backendUser(user)["coins"].asInt)
        result.tap(R.id.buttonNext)
        val next = host.follow()
        assertTrue(next is LessonActivity)
        waitUntil { "Grammar: Saying hello" in next.texts() }
    }
}
