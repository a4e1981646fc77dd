/*
 * Reads the unit bound to the view holder at click time and posts either a unit-test event or a
 * lesson-open event on the default EventBus.
 */
package app.grammar

import android.view.View
import app.events.OpenLessonEvent
import app.events.OpenUnitTestEvent
import com.talveren.app.domain.entities.course.State
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

class LessonCurrentCoroutine(
    private val viewHolder: GrammarUnitAdapter.UnitViewHolder
) : suspend (CoroutineScope, View) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View) {
        val unit = viewHolder.unit
        // A null unitTestState counts as not current too, so such units take the lesson branch.
        val isUnlocked = unit.unitTestState?.state == State.CURRENT
        if (!isUnlocked) {  // Unit test is not current: open the first current lesson
            for (lesson in unit.lessons) {
                if (lesson.state == State.CURRENT) {
                    EventBus.getDefault().post(OpenLessonEvent(unit.id, lesson.id))
                    // Stops after the first match; if no lesson is CURRENT, nothing is posted.
                    break
                }
            }
        } else {
            EventBus.getDefault().post(OpenUnitTestEvent(unit.id))
        }
    }
}
