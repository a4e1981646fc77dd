/*
 * Opens the chat's Rhythm tab as a returning user, sends typed messages and waits for each
 * scripted reply. It then destroys that chat and opens a new one to check that the conversation
 * resumes where it stopped. openRhythm is the only way in, and it is used both times. say sends
 * one message and waits for one reply, so messages never overlap.
 */
package start

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.EditText
import com.google.android.material.tabs.TabLayout
import com.talveren.app.premium.R
import com.talveren.app.presentation.chat.ChatActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The Rhythm tab of the chat, against the backend stand-in's scripted bot (the "rhythm" steps of the seed).
@RunWith(RobolectricTestRunner::class)
class RhythmFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            startBackend()
        }
    }

    private val host = Host()
    private val app = RuntimeEnvironment.getApplication()

    /** A returning user starts the app, taps Start on the home screen and opens the chat's Rhythm tab. */
    private fun openRhythm(): Activity {
        host.start()
        val dashboard = host.follow()
        waitFor { dashboard.findViewById<View>(R.id.buttonStart)?.takeIf { it.isShown } }.performClick()
        val chat = host.follow()
        assertTrue(chat is ChatActivity)
        // Index 1 is taken to be Rhythm. The !! fails the test if the tab layout has fewer than
        // two tabs.
        chat.findViewById<TabLayout>(R.id.tablayout).getTabAt(1)!!.view.performClick()
        return chat
    }

    private fun Activity.say(text: String, reply: String) {
        findViewById<EditText>(R.id.typeYourResponse).setText(text)
        findViewById<View>(R.id.sendYourResponse).performClick()
        // Blocking here until the reply is visible means the next say cannot send before the bot
        // has answered.
        waitUntil { reply in texts() }
    }

    @Test
    fun theBotAnswersEachMessageFromWhatWasTypedAndALaterStartResumes() {
        signInAs("u-asha")
        // The permission is granted before the chat is opened, so any check the chat makes when it
        // starts already sees it.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val chat = openRhythm()
        waitUntil { "Hi, I am Rhythm! Shall we talk about food or travel?" in chat.texts() }
        chat.say("I like travel", "Nice! Do you like the mountains or the sea?")
        chat.say("The sea, with a beach", "Lovely! In English we say: we swam in the sea. Food or travel next?")
        // This runs the first chat through pause, stop and destroy. The greeting checked next
        // therefore cannot come from that Activity's memory.
        host.current.pause().stop().destroy()

        val later = openRhythm()
        // The resumed greeting is "Welcome back!" followed by the bot's last line from before.
        waitUntil { "Welcome back! Lovely! In English we say: we swam in the sea. Food or travel next?" in later.texts() }
        later.say("food", "Yum! Do you like sweet food or spicy food?")
    }
}
