package start

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.core.Screen
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.premium.R
import com.talveren.app.presentation.result.ResultActivity
import com.talveren.app.presentation.unittest.UnitTestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The unit test of the first grammar unit (a choice, an order, a match and a sentence to say), against the
// backend stand-in; the speech recogniser answers as Android's would, through the result of its Intent.
@RunWith(RobolectricTestRunner::class)
class UnitTestFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            startBackend()
        }
    }

    private val host = Host()
    private val app = RuntimeEnvironment.getApplication()
    private val backend get() = System.getProperty("talveren.backend")

    private fun Activity.tap(id: Int) = waitFor { findViewById<View>(id)?.takeIf { it.isShown } }.performClick()

    private fun Activity.tapText(vararg texts: String) = texts.forEach { text ->
        waitFor { shown(window.decorView).firstOrNull { (it as? TextView)?.text?.toString() == text } }.performClick()
    }

    /** After an answer: its feedback, then Next. */
    private fun Activity.goOn() {
        waitFor { findViewById<View>(R.id.feedbackResponse)?.takeIf { it.isShown } }
        tap(R.id.next)
    }

    /** Answers the choice and the order right and the match wrong, says [sentence], and goes on to the result. */
    private fun takeTheUnitTest(phone: String, sentence: String): Pair<String, Activity> {
        host.newLearner(phone)
        val user = app.getSharedPreferences("com.talveren.app.PREFERENCE_FILE_MAIN", Context.MODE_PRIVATE).getString("user_id", null)!!
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The unit test as the Home tab's Start opens it when the user's progress calls for it.
        val test = host.launch(Intent(app, UnitTestActivity::class.java).putExtra("module_type", ModuleType.GRAMMAR).putExtra("unit_id", "un-1").putExtra("parent_screen", Screen.HOME))
        test.tapText("Hello")
        test.tap(R.id.next)
        test.goOn()
        test.tapText("I", "drink", "tea", "every", "morning")
        test.tap(R.id.seqNext)
        test.goOn()
        test.tapText("Night", "Evening", "Morning")
        test.tap(R.id.mtfNext)
        test.goOn()
        test.tap(R.id.speak)
        val recognise = waitFor { shadowOf(test).nextStartedActivityForResult }.intent
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognise.action)
        shadowOf(test).receiveResult(recognise, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(sentence)))
        test.goOn()
        val result = host.follow()
        assertTrue(result is ResultActivity)
        return user to result
    }

    @Test
    fun theRightSentencePassesTheUnitWithItsCoinsOnTheBackend() {
        val (user, result) = takeTheUnitTest("9100000174", "Good morning")
        val coins = waitFor { result.findViewById<TextView>(R.id.textNumberCoins)?.takeIf { it.isShown }?.text?.toString()?.toIntOrNull() }
        assertTrue(coins > 0)
        assertEquals(coins, backendUser(user)["coins"].asInt)
        assertNotEquals(R.drawable.ic_sad, shadowOf(result.findViewById<ImageView>(R.id.imageResult).drawable).createdFromResId)
    }

    @Test
    fun aWrongSentenceShowsTheFailResult() {
        val (user, result) = takeTheUnitTest("9100000175", "See you tomorrow")
        val image = waitFor { result.findViewById<ImageView>(R.id.imageResult)?.takeIf { it.isShown } }
        assertEquals(R.drawable.ic_sad, shadowOf(image.drawable).createdFromResId)
    }
}
