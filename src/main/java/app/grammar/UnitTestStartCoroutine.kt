/*
 * Starts the unit test by posting OpenUnitTestEvent with the unit's id; kotlin.Unit is spelled out
 * because Unit names the course entity.
 */
package app.grammar

import android.view.View
import app.events.OpenUnitTestEvent
import com.talveren.app.domain.entities.course.Unit
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

class UnitTestStartCoroutine(
    private val unit: Unit
) : suspend (CoroutineScope, View) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View) {
        EventBus.getDefault().post(OpenUnitTestEvent(unit.id))
    }
}
