/*
 * Resumes a unit test by posting an OpenUnitTestEvent with the unit's id on the default EventBus;
 * scope and view are unused.
 */
package app.grammar

import android.view.View
import app.events.OpenUnitTestEvent
import com.talveren.app.domain.entities.course.Unit
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

class UnitTestResumeCoroutine(
    private val unit: Unit
) : suspend (CoroutineScope, View) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View) {
        EventBus.getDefault().post(OpenUnitTestEvent(unit.id))
    }
}
