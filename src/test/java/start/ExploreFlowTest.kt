/*
 * Opens the seed course's modules from the Explore tab and checks where they lead. The first
 * module opens GrammarActivity, where tapping the first lesson of the first unit asks for
 * LessonActivity with lesson ls-1. The second module opens ConversationsActivity. openModule does
 * the shared walk from sign-in to the module's screen and returns the Activity that the module
 * started.
 */
package start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.talveren.app.premium.R
import com.talveren.app.presentation.conversations.ConversationsActivity
import com.talveren.app.presentation.grammar.GrammarActivity
import com.talveren.app.presentation.lesson.LessonActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The course's modules as the seed user opens them from the Explore tab.
@RunWith(RobolectricTestRunner::class)
class ExploreFlowTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            startBackend()
        }
    }

    private val host = Host()

    /** Opens the Explore tab and taps the module at [position] (the seed course: grammar, conversation). */
    private fun openModule(position: Int): Activity {
        val app = RuntimeEnvironment.getApplication()
        // As on a device, a screen the manifest does not declare cannot be started.
        shadowOf(app).checkActivities(true)
        signInAs("u-asha")
        host.start()
        val dashboard = host.follow()
        val tabs = dashboard.findViewById<TabLayout>(R.id.tablayoutDashboard)
        // The tab is found by its label rather than by index, and the wait covers tabs that are
        // added after the Dashboard comes up.
        waitFor { (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.firstOrNull { it.text == dashboard.getString(R.string.tab_explore) } }.select()
        // The list must be shown and hold more than position rows. For example, position 1 needs
        // at least two children before getChildAt(1) is tapped.
        waitFor { dashboard.findViewById<RecyclerView>(R.id.recyclerModules)?.takeIf { it.isShown && it.childCount > position } }.getChildAt(position).performClick()
        return host.follow()
    }

    @Test
    fun tappingAnOpenGrammarLessonsRowOpensTheLesson() {
        val grammar = openModule(0)
        assertTrue(grammar is GrammarActivity)
        val units = grammar.findViewById<RecyclerView>(R.id.recyclerUnits)
        // Tapping the unit card expands it; the next line waits until its lessons layout is shown
        // and holds a row, and then taps that row.
        waitFor { units.findViewHolderForAdapterPosition(0) }.itemView.findViewById<View>(R.id.unitCard).performClick()
        waitFor { units.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<ViewGroup>(R.id.layoutLessonsExpanded)?.takeIf { it.isShown && it.childCount > 0 } }
            .getChildAt(0).findViewById<View>(R.id.rootLayoutRelative).performClick()
        // The started Intent is only read, not followed, so LessonActivity is never brought up;
        // only its target class and its lesson_id are checked.
        val started = waitFor { shadowOf(grammar).nextStartedActivity }
        assertEquals(LessonActivity::class.java.name, started.component!!.className)
        assertEquals("ls-1", started.getStringExtra("lesson_id"))
    }

    @Test
    fun theConversationModuleOpensItsScreen() {
        assertTrue(openModule(1) is ConversationsActivity)
    }
}
