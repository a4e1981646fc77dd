/*
 * Signs in as the same seeded user before each test and drives the community screens against the
 * backend, asserting both what the views show and what the posts endpoint returns. Screens open
 * through Host with explicit intents: the dashboard on its community tab, a single post by id, or
 * the splash screen with a share intent. Views are found by walking the shown view tree, and a
 * feed row is the ancestor whose parent is the RecyclerView. Backend checks read the api v2 posts
 * for that user and, for comments, search the serialized comments of post p-1 as plain text.
 */
package start

import android.app.Activity
import android.content.ClipDescription
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.community.post.CommentDialog
import app.navigation.model.NavigationTab
import app.onboarding.ZoomDialog
import app.ui.dialog.IncompleteProfileDialog
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.talveren.app.premium.R
import com.talveren.app.presentation.community.detail.SinglePostActivity
import com.talveren.app.presentation.dashboard.DashboardActivity
import com.talveren.app.presentation.dictionary.DictionarySearchActivity
import com.talveren.app.presentation.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.net.URL

// The community as u-asha uses it against the backend stand-in: comments, pictures, word look-up, shares.
@RunWith(RobolectricTestRunner::class)
class CommunityFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            startBackend()
        }
    }

    private val host = Host()
    private val app = RuntimeEnvironment.getApplication()

    @Before fun signedIn() {
        // Runs before each test, so a test that signs in as a newly created user switches away
        // from this one.
        signInAs("u-asha")
    }

    /**
     * Reads the feed as the signed-in user sees it; the tests take index 0 as the newest post.
     */
    private fun backendPosts(): JsonArray =
        JsonParser.parseString(URL("${System.getProperty("talveren.backend")}/api/v2/posts?user_id=u-asha").readText())
            .asJsonObject["data"].asJsonObject["docs"].asJsonArray

    /**
     * The comments are compared as raw JSON text, so contains matches any field that holds the
     * string.
     */
    private fun backendComments(postId: String) = backendPosts().map { it.asJsonObject }.first { it["_id"].asString == postId }["comments"].toString()

    /**
     * The selected_tab extra opens the dashboard directly on the community tab.
     */
    private fun community(): Activity = host.launch(Intent(app, DashboardActivity::class.java).putExtra("selected_tab", NavigationTab.COMMUNITY))

    private fun composer(screen: Activity) = waitFor { screen.findViewById<EditText>(R.id.editPost) }

    /** The shown row of the feed whose post text starts with [text]. */
    private fun row(screen: Activity, text: String): View = generateSequence(waitFor {
        // Starting from the heading whose text starts with the prefix, the chain of parents stops
        // at the view whose parent is the list, which is the row itself.
        shown(screen.window.decorView).firstOrNull { it.id == R.id.headingTextView && (it as TextView).text.startsWith(text) }
    }) { it.parent as? View }.first { it.parent is RecyclerView }

    private fun comments(): CommentDialog {
        val screen = host.launch(Intent(app, SinglePostActivity::class.java).putExtra("post_id", "p-1"))
        // Tapping the post's comment field opens the comment dialog rather than typing in place.
        waitFor { shown(screen.window.decorView).firstOrNull { it.id == R.id.editText } }.performClick()
        return waitFor { ShadowDialog.getLatestDialog() as? CommentDialog }
    }

    private fun openComments(text: String): CommentDialog {
        val dialog = comments()
        dialog.findViewById<EditText>(R.id.editText).setText(text)
        dialog.findViewById<View>(R.id.sendComment).performClick()
        // The comment must show in the dialog before the backend is checked, so the check sees the
        // saved state.
        waitUntil { texts(dialog.window!!.decorView).contains(text) }
        assertTrue(backendComments("p-1").contains(text))
        return dialog
    }

    @Test
    fun aCommentAddedOnASinglePostLandsAndIsDeletedFromTheList() {
        val dialog = openComments("Lovely, thank you")
        shown(dialog.window!!.decorView).first { it.id == R.id.imvDelete }.performClick()
        // Confirms the prompt that the delete icon opens.
        waitFor { ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPositive) }.performClick()
        waitUntil { !texts(dialog.window!!.decorView).contains("Lovely, thank you") }
        assertTrue(!backendComments("p-1").contains("Lovely, thank you"))
    }

    @Test
    fun tappingACommentersPictureOpensTheirWall() {
        val dialog = comments()
        val ravi = waitFor { shown(dialog.window!!.decorView).firstOrNull { it.id == R.id.txvUserName && (it as TextView).text == "Ravi Menon" } }
        // Climbs from the commenter's name to its row, so the picture tapped belongs to that
        // commenter.
        generateSequence(ravi) { it.parent as? View }.first { it.parent is RecyclerView }.findViewById<View>(R.id.imageUserComment).performClick()
        waitUntil { true }
        // The wall opens as a new activity that carries the commenter's id as user_id.
        assertEquals("u-ravi", shadowOf(host.activity).nextStartedActivity.getStringExtra("user_id"))
    }

    @Test
    fun aLikedPostCountsTheLikeAndItLands() {
        val screen = host.launch(Intent(app, SinglePostActivity::class.java).putExtra("post_id", "p-1"))
        val likes = { waitFor { shown(screen.window.decorView).firstOrNull { it.id == R.id.likeCounterTextView } as TextView? } }
        // The post starts with one like; the signed-in user's tap must raise it to two.
        waitUntil { likes().text.toString() == "1" }
        likes().performClick()
        waitUntil { likes().text.toString() == "2" }
        // The likes field holds user ids, so the signed-in id must be among them.
        assertTrue(backendPosts().map { it.asJsonObject }.first { it["_id"].asString == "p-1" }["likes"].toString().contains("u-asha"))
    }

    @Test
    fun aUserWithNoNameIsAskedForItOnStartingAPost() {
        // A user created with a phone and a course but no name.
        val id = postToBackend("v1/user", """{"phone": "+919100000077", "current_course_id": "c-eng-basic"}""").asJsonObject["_id"].asString
        signInAs(id)
        val screen = community()
        // Focus is requested only after the dashboard has loaded its user.
        waitUntil { (screen as DashboardActivity).user != null }
        composer(screen).requestFocus()
        waitFor { ShadowDialog.getLatestDialog() as? IncompleteProfileDialog }
    }

    @Test
    fun aCommentIsDeletedFromThePostsPreview() {
        // The dialog is dismissed, so the post's own screen, still the host's activity, shows the
        // comment preview.
        openComments("See you tonight").dismiss()
        val screen = host.activity
        waitFor { shown(screen.window.decorView).firstOrNull { it.id == R.id.imvDelete } }.performClick()
        waitFor { ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPositive) }.performClick()
        waitUntil { !screen.texts().contains("See you tonight") }
        assertTrue(!backendComments("p-1").contains("See you tonight"))
    }

    @Test
    fun aPicturePastedFromTheKeyboardIsPostedAndShowsInTheFeedAndZoomed() {
        // The keyboard app's picture, as its content provider serves it.
        val picture = Uri.parse("content://keyboard.example/drawing.png")
        // A 40 by 30 bitmap compressed to PNG at quality 100 is what the resolver returns for that
        // URI.
        shadowOf(app.contentResolver).registerInputStream(picture, ByteArrayOutputStream().also {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray().inputStream())
        val screen = community()
        val field = composer(screen)
        field.setText("My drawing")
        val editor = EditorInfo()
        // Commits the picture through the field's own input connection, the way a keyboard sends
        // rich content; the EditorInfo filled by onCreateInputConnection is passed back with it.
        InputConnectionCompat.commitContent(field.onCreateInputConnection(editor)!!, editor,
            InputContentInfoCompat(picture, ClipDescription("drawing", arrayOf("image/png")), null), 0, null)
        // The attachment preview shows once the field has accepted the picture.
        waitFor { screen.findViewById<View>(R.id.attachedFileLayout)?.takeIf { it.isShown } }
        screen.findViewById<View>(R.id.btnPost).performClick()
        // Waits until the posted row's image has been decoded into a bitmap drawable.
        val image = waitFor { row(screen, "My drawing").findViewById<ImageView>(R.id.postImageView).takeIf { it.drawable is BitmapDrawable } }
        assertTrue(backendPosts()[0].asJsonObject["files"].asJsonArray[0].asString.contains("/files/"))
        image.performClick()
        val zoom = waitFor { ShadowDialog.getLatestDialog() as? ZoomDialog }
        waitUntil { zoom.findViewById<ImageView>(R.id.feedImage).drawable is BitmapDrawable }
    }

    @Test
    fun tappingADictionaryWordInAPostOpensItsMeaningAndViewAllTheDictionary() {
        val screen = community()
        composer(screen).setText("Good morning to all")
        screen.findViewById<View>(R.id.btnPost).performClick()
        val text = row(screen, "Good morning").findViewById<TextView>(R.id.headingTextView)
        (text.text as Spanned).getSpans(5, 6, ClickableSpan::class.java).single().onClick(text)
        // The card is a DialogFragment found among the activity's fragments or one level below
        // them.
        val card = waitFor { (screen as FragmentActivity).supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.firstOrNull { it is DialogFragment } }
        waitUntil { card.view?.findViewById<TextView>(R.id.txvMeaning)?.text?.contains("subah") == true }
        // The word's own entry and the Hindi one that translates to it, each line filled.
        assertEquals("morning", card.requireView().findViewById<TextView>(R.id.txvSearchWord).text.toString())
        assertEquals("The early part of the day.", card.requireView().findViewById<TextView>(R.id.textDefinitionTarget).text.toString())
        // No shown line of the card may contain the word null, which a missing entry field would
        // render.
        assertTrue(texts(card.requireView()).none { "null" in it })
        card.requireView().findViewById<View>(R.id.txvViewAll).performClick()
        waitUntil { true }
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(DictionarySearchActivity::class.java.name, next.component!!.className)
        // View all passes the tapped word on as search_word_dictionary.
        assertEquals("morning", next.getStringExtra("search_word_dictionary"))
    }

    @Test
    fun textSharedFromAnotherAppLandsInTheComposerAndPosts() {
        // Sharing plain text targets the splash screen, which hands the text on to the dashboard's
        // composer.
        host.launch(Intent(app, SplashActivity::class.java).setAction(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "Shared from my reader"))
        val dashboard = host.follow()
        waitUntil { composer(dashboard).text.toString() == "Shared from my reader" }
        dashboard.findViewById<View>(R.id.btnPost).performClick()
        // The post must reach the backend as the newest entry, holding the shared text.
        waitUntil { backendPosts()[0].asJsonObject["text"].asString == "Shared from my reader" }
    }
}
