package app.grammar

import android.view.View
import app.events.OpenUnitTestEvent
import com.talveren.app.domain.entities.course.Unit
import kotlinx.coroutines.CoroutineScope

class UnitTestResumeCoroutine(
    private val unit: Unit
) : suspend (CoroutineScope, View) -> kotlin.Unit {
    /**
     * Resuming passes only the unit id, the same as starting.
     */
    override suspend fun invoke(scope: CoroutineScope, view: View) {
        x.b.a.c.e().a(OpenUnitTestEvent(unit.id))
    }
}
