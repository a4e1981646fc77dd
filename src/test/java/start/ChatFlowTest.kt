/*
 * Runs the chat as a new learner meets it: sign-in by phone, the first course, the ready session,
 * a name, then a conversation lesson, and checks the screens together with what the backend
 * stored. The helpers chain in that order: newLearnerInChat returns the chat activity, startLesson
 * continues from it, and reply taps a bottom option and then lets the timed steps run through
 * settle. Each test uses its own phone number, so its learner is new. Backend state is read
 * directly over HTTP from the base URL held in a system property.
 */
package start

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.conversation.learn.LearnDialogFragment
import app.quiz.chat.ChatFragment
import app.speech.AudioPlayer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.talveren.app.premium.R
import com.talveren.app.presentation.chat.ChatActivity
import com.talveren.app.presentation.dashboard.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.net.URL
import java.time.Duration

// The Fifi chat (ChatActivity's chat tab) as a user reaches it, against the backend stand-in.
@RunWith(RobolectricTestRunner::class)
class ChatFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() = startBackend()
    }

    private val host = Host()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The app's main preference file, from which the tests read the signed-in user_id.
     */
    private val prefs = app.getSharedPreferences("com.talveren.app.PREFERENCE_FILE_MAIN", Context.MODE_PRIVATE)

    /**
     * Paths are under api/v1, and the parsed answer must be a JSON object.
     */
    private fun backend(path: String): JsonObject =
        JsonParser.parseString(URL("${System.getProperty("talveren.backend")}/api/v1/$path").readText()).asJsonObject

    /** Lets the chat's timed steps (typing, then the next row) and the backend run for [ms]. */
    private fun settle(ms: Long = 2000) = repeat((ms / 50).toInt()) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /** Taps the reply option, button or list entry with [text] at the bottom of the chat, once it shows. */
    private fun Activity.reply(text: String) {
        val bottom = findViewById<View>(R.id.layoutUserViews)
        // Matches only a shown view whose text equals the given text exactly, so a label that
        // differs in case or spacing is never tapped.
        waitFor { shown(bottom).firstOrNull { (it as? TextView)?.text?.toString() == text } }.performClick()
        settle()
    }

    /** A new user signs in, picks the first course, starts the session Fifi has ready and gives a name. */
    private fun newLearnerInChat(phone: String): Activity {
        host.start()
        host.follow().findViewById<View>(R.id.buttonLoginMobile).performClick()
        host.forResult { it.enterPhone("91", phone) }
        host.follow().pickFirstCourse()
        // Its positive button starts the session, which the next follow reaches as the chat
        // screen.
        waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val chat = host.follow()
        assertTrue(chat is ChatActivity)
        chat.reply("Let's begin")
        // The name question appears only after the opening reply; the name is then typed and sent.
        waitUntil { "What is your name?" in chat.texts() }
        chat.findViewById<EditText>(R.id.editInput).setText("Meena")
        chat.findViewById<View>(R.id.buttonSend).performClick()
        settle()
        return chat
    }

    /** ... who then starts from the beginning: a conversation lesson (a conversation card, a choice). */
    private fun startLesson(phone: String) = newLearnerInChat(phone).apply { reply("Start from the beginning"); reply("Start") }

    @Test
    fun aLearnCardOpensItsDialogWhichPlaysItsAudioAndClosedTheChatGoesOn() {
        // Gives every data source a duration of 1000 ms and no preparation delay, so the shadow
        // player can prepare and start any file.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) } // the device decodes any clip
        val chat = startLesson("9317000102")
        chat.findViewById<RecyclerView>(R.id.recyclerChat).findViewById<View>(R.id.layoutLearnRoot).performClick()
        // The first fragment is the chat tab; the learn dialog is shown as its child, not as the
        // activity's.
        val tab = (chat as FragmentActivity).supportFragmentManager.fragments.first()
        val dialog = waitFor { tab.childFragmentManager.fragments.firstOrNull() as? LearnDialogFragment }
        val player = AudioPlayer.getInstance(app.filesDir.path).player
        waitUntil { player.isPlaying }
        // Playback comes from a file saved under filesDir, not from a remote URL.
        assertEquals(DataSource.toDataSource(File(app.filesDir, "d-c1.wav").path), shadowOf(player).dataSource)
        assertTrue("How much is this?" in texts(dialog.requireView()))
        dialog.requireView().findViewById<View>(R.id.imageCloseLearnCard).performClick()
        settle()
        // Replying after the dialog closes shows that the chat carried on.
        chat.reply("Hello")
    }

    @Test
    fun aChatLessonRunsToItsResultWithItsCoinsAndConversationRows() {
        val chat = startLesson("9317000103")
        chat.reply("Next")
        chat.reply("Hello")
        waitUntil { "1 out of 2 correct" in chat.texts() }
        // Reading back up to the first row and down again, each row shows once: the empty first
        // page of this learner's history ended it, so the rows posted since are not fetched again.
        val list = chat.findViewById<RecyclerView>(R.id.recyclerChat)
        // Each round scrolls to the end and back to the first row, so paging runs both ways twice.
        repeat(2) { list.scrollToPosition(list.adapter!!.itemCount - 1); settle(); list.scrollToPosition(0); settle() }
        val shownRows = (chat as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ChatFragment>().single().chatAdapter!!.chatItems
        // The lesson's opening row appears once; a duplicate would mean that history was fetched
        // again.
        assertEquals(1, shownRows.count { it.text == "Listen to the conversation" })
        val userId = prefs.getString("user_id", null)
        assertEquals("10", chat.findViewById<TextView>(R.id.textNumberCoins).text.toString())
        // The coins shown on screen and the coins stored for the user are the same 10.
        assertEquals(10, backend("user/$userId")["data"].asJsonObject["coins"].asInt)
        val rows = backend("conversations/user/$userId")["data"].asJsonObject["docs"].asJsonArray.map { it.asJsonObject }
        assertTrue(rows.any { it["text"]?.asString == "Which one is a greeting?" })
    }

    @Test
    fun aNewUserIsAskedForANameInTheChatAndItIsSaved() {
        newLearnerInChat("9317000101")
        assertEquals("Meena", backend("user/" + prefs.getString("user_id", null))["data"].asJsonObject["name"].asString)
    }

    @Test
    fun backInALessonAsksBeforeLeavingAndExitGoesToTheDashboard() {
        val chat = startLesson("9317000104")
        chat.onBackPressed()
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertEquals("Do you want to leave this Lesson?", dialog.findViewById<TextView>(R.id.tvSubHeading).text.toString())
        dialog.findViewById<View>(R.id.btnPositive).performClick()
        settle()
        assertTrue(host.follow() is DashboardActivity)
    }
}
