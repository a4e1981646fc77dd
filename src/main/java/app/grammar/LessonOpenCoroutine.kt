/*
 * Posts an OpenLessonEvent for the lesson and unit given at construction, ignoring scope and view.
 */
package app.grammar

import android.view.View
import app.events.OpenLessonEvent
import com.talveren.app.domain.entities.course.Lesson
import com.talveren.app.domain.entities.course.Unit
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

/**
 * The return type is written kotlin.Unit because Unit here names the imported course entity.
 */
class LessonOpenCoroutine(
    private val lesson: Lesson,
    private val viewHolder: GrammarUnitAdapter.UnitViewHolder,
    private val unit: Unit
) : suspend (CoroutineScope, View) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View) {
        EventBus.getDefault().post(OpenLessonEvent(unit.id, lesson.id))
    }
}
