package app.grammar

import android.view.View
import app.events.OpenUnitTestEvent
import com.talveren.app.domain.entities.course.Unit
import kotlinx.coroutines.CoroutineScope

class UnitTestStartCoroutine(
    private val unit: Unit
) : suspend (CoroutineScope, View) -> kotlin.Unit {
    /**
     * OpenUnitTestEvent gets only the unit id, and the test state is not checked.
     */
    override suspend fun invoke(scope: CoroutineScope, view: View) {
        x.b.a.c.e().a(OpenUnitTestEvent(unit.id))
    }
}
