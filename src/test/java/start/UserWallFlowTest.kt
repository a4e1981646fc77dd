/*
 * Reaches u-asha's wall from her name on a community feed post and checks three paths from it. A
 * learner with no name who comments is sent to profile completion. A word's dictionary card in a
 * post opens dictionary search for that word. Reports made from the wall's post menus land for the
 * posts chosen. feed selects the community tab and returns the shown list, and ashasWall turns
 * that list into the wall activity host follows to.
 */
package start

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.community.post.CommentDialog
import app.community.post.ReportPostDialog
import app.ui.dialog.IncompleteProfileDialog
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.talveren.app.premium.R
import com.talveren.app.presentation.community.wall.UserWallActivity
import com.talveren.app.presentation.dictionary.DictionarySearchActivity
import com.talveren.app.presentation.profile.completion.ProfileCompletionActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.BackendStandIn

// A wall opened from its author's name in the community feed: the name prompt's Update and the
// dictionary card's View all lead on from there as they do from the feed.
@RunWith(RobolectricTestRunner::class)
class UserWallFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            startBackend()
        }
    }

    private val host = Host()

    private fun feed(dashboard: Activity): RecyclerView {
        val tabs = dashboard.findViewById<TabLayout>(R.id.tablayoutDashboard)
        // The tab is matched by its string resource rather than a literal, so the lookup holds in
        // any locale.
        waitFor { (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.firstOrNull { it.text == dashboard.getString(R.string.tab_community) } }.select()
        return waitFor { dashboard.findViewById<RecyclerView>(R.id.recyclerCommunity)?.takeIf { it.isShown } }
    }

    private fun ashasWall(feed: RecyclerView): UserWallActivity {
        // Scrolling waits until the adapter holds more than two items, so the last position is
        // there to scroll to.
        waitUntil { feed.adapter!!.itemCount > 2 }
        feed.scrollToPosition(feed.adapter!!.itemCount - 1) // u-asha's seeded post
        // The author's name is matched on its exact text among the shown views. Tapping it is what
        // opens her wall.
        waitFor { shown(feed).firstOrNull { (it as? TextView)?.text == "Asha Rao" } }.performClick()
        return host.follow() as UserWallActivity
    }

    @Test
    fun aLearnerWithNoNameCommentingOnAWallIsSentToCompleteTheProfile() {
        // The learner from this fresh number has no name yet, which is the case this test covers.
        val wall = ashasWall(feed(host.newLearner("9100000231")))
        // The wall must have the signed-in user before the comment is sent.
        waitUntil { wall.currentUser != null }
        waitFor { shown(wall.window.decorView).firstOrNull { it.id == R.id.commentsCountTextView } }.performClick()
        val comments = waitFor { ShadowDialog.getLatestDialog() as? CommentDialog }
        comments.findViewById<EditText>(R.id.editText).setText("Nice")
        comments.findViewById<View>(R.id.sendComment).performClick()
        // Sending opens the incomplete-profile prompt instead of posting. Its Update button must
        // start profile completion from the wall.
        waitFor { ShadowDialog.getLatestDialog() as? IncompleteProfileDialog }.findViewById<View>(R.id.buttonUpdate).performClick()
        assertEquals(ProfileCompletionActivity::class.java.name, waitFor { shadowOf(wall).nextStartedActivity }.component!!.className)
    }

    @Test
    fun viewAllOnTheDictionaryCardOfAWallsPostOpensTheDictionary() {
        signInAs("u-asha")
        host.start()
        val feed = feed(host.follow())
        // The post is written on the dashboard that host still holds, before any wall is opened.
        waitFor { host.activity.findViewById<EditText>(R.id.editPost) }.setText("Good morning from my wall")
        host.activity.findViewById<View>(R.id.btnPost).performClick()
        // The test waits until the new post appears in the feed, so the wall opened next lists it
        // too.
        waitFor { shown(feed).firstOrNull { (it as? TextView)?.text?.startsWith("Good morning from") == true } }
        val wall = ashasWall(feed)
        // The heading is the post just made, found by its opening words.
        val text = waitFor { shown(wall.window.decorView).firstOrNull { it.id == R.id.headingTextView && (it as TextView).text.startsWith("Good morning") } } as TextView
        (text.text as Spanned).getSpans(5, 6, ClickableSpan::class.java).single().onClick(text)
        // getSpans(5, 6) picks the span over index 5, the "m" of "morning" in "Good morning".
        // Clicking it opens the word's card, found as the first DialogFragment.
        val card = waitFor { (wall as FragmentActivity).supportFragmentManager.fragments.firstOrNull { it is DialogFragment } }
        waitFor { card.view?.findViewById<View>(R.id.txvViewAll) }.performClick()
        val next = waitFor { shadowOf(wall).nextStartedActivity }
        assertEquals(DictionarySearchActivity::class.java.name, next.component!!.className)
        // Only the tapped word is passed on as the search, not the whole post.
        assertEquals("morning", next.getStringExtra("search_word_dictionary"))
    }

    @Test
    fun eachPostReportedOnAWallIsTheOneReported() {
        // Asha has a second post, besides her seeded one.
        (BackendStandIn::class.java.getDeclaredField("db").apply { isAccessible = true }.get(null) as JsonObject).getAsJsonArray("posts")
            .add(landed("posts").single { it["_id"].asString == "p-1" }.deepCopy().apply { addProperty("_id", "p-asha-2"); addProperty("text", "My second post") })
        // A copy of p-1, the seeded post, with a new id and text is put straight into the
        // backend's posts array by reflection. This happens before the wall loads, so the wall
        // lists it.
        val wall = ashasWall(feed(host.newLearner("9100000232")))
        val rows = wall.findViewById<RecyclerView>(R.id.recyclerUserWall)
        for (text in listOf("My second post", "Today I learned")) {
            // The user scrolls down to the post, and taps its menu.
            val row = waitFor { rows.children.firstOrNull { row -> shown(row).any { (it as? TextView)?.text?.startsWith(text) == true } } ?: null.also { rows.scrollBy(0, 50) } }
            // The menu is opened on the row matched by its text, so each report targets that post.
            row.findViewById<View>(R.id.menuOption).performClick()
            // Only a showing dialog is taken, so the first loop's dismissed dialog is never
            // reused.
            val dialog = waitFor { (ShadowDialog.getLatestDialog() as? ReportPostDialog)?.takeIf { it.isShowing } }
            dialog.findViewById<View>(R.id.radioReportContent).performClick()
            dialog.findViewById<View>(R.id.buttonReportSubmit).performClick()
        }
        // Waiting for exactly two reports and then comparing their ids as a set checks that each
        // post was reported once, in any order.
        waitUntil { landed("post_reports").size == 2 }
        assertEquals(setOf("p-1", "p-asha-2"), landed("post_reports").map { it["post_id"].asString }.toSet())
    }
}
