/*
 * Walks a new learner through a grammar lesson's exercises in the order they appear, then answers
 * the speaking step twice. Try Again must let the sentence be said again before Next moves on to
 * the card. tap and tapText wait for shown views and click them. say plays the recogniser's part:
 * it captures the Intent the lesson starts for a result and hands back a chosen sentence.
 */
package start

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.View
import android.widget.TextView
import app.core.Screen
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.premium.R
import com.talveren.app.presentation.lesson.LessonActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The speaking answer's feedback in the lesson "Your day" (an order, a match, a sentence to say, a card); the
// speech recogniser answers as Android's would, through the result of its Intent.
@RunWith(RobolectricTestRunner::class)
class SpeakFeedbackFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            startBackend()
        }
    }

    private val host = Host()

    private fun Activity.tap(id: Int) = waitFor { findViewById<View>(id)?.takeIf { it.isShown } }.performClick()

    /**
     * Each text is awaited and tapped in turn, so the order of the arguments is the order of the
     * taps. That order matters for the ordering exercise.
     */
    private fun Activity.tapText(vararg texts: String) = texts.forEach { text ->
        waitFor { shown(window.decorView).firstOrNull { (it as? TextView)?.text?.toString() == text } }.performClick()
    }

    private fun Activity.say(sentence: String) {
        tap(R.id.speak)
        // The test captures the recogniser Intent instead of running it. The result is then sent
        // back with RESULT_OK and EXTRA_RESULTS holding just the one sentence.
        val recognise = waitFor { shadowOf(this).nextStartedActivityForResult }.intent
        shadowOf(this).receiveResult(recognise, Activity.RESULT_OK, Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(sentence)))
    }

    @Test
    fun tryAgainAsksTheSentenceAgainAndNextGoesOn() {
        val app = RuntimeEnvironment.getApplication()
        host.newLearner("9100000178")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The lesson as the Home tab's Start opens it.
        val lesson = host.launch(Intent(app, LessonActivity::class.java).putExtra("module_type", ModuleType.GRAMMAR)
            .putExtra("unit_id", "un-1").putExtra("lesson_id", "ls-2").putExtra("parent_screen", Screen.HOME))
        // The word tiles are tapped in sentence order: I, drink, tea, every, morning.
        lesson.tapText("I", "drink", "tea", "every", "morning")
        lesson.tap(R.id.seqNext)
        lesson.tap(R.id.next)
        lesson.tapText("Morning", "Evening", "Night")
        lesson.tap(R.id.mtfNext)
        lesson.tap(R.id.mtfFeedbackNext)
        // Here the speaking step is answered with a sentence other than the one asked, which leads
        // to the feedback that offers tryAgainButton.
        lesson.say("Good evening")
        lesson.tap(R.id.tryAgainButton)
        // A second say only goes through if Try Again led the lesson to start a new recogniser
        // Intent, because waitFor waits for it.
        lesson.say("Good morning")
        lesson.tap(R.id.next)
        waitUntil { "Read this" in lesson.texts() }
    }
}
