/*
 * Posts an OpenUnitTestEvent for the stored unit's id on the default EventBus, so a retry goes
 * through the same event as a start.
 */
package app.grammar

import android.view.View
import app.events.OpenUnitTestEvent
import com.talveren.app.domain.entities.course.Unit
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

class UnitTestRetryCoroutine(
    private val unit: Unit
) : suspend (CoroutineScope, View) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View) {
        EventBus.getDefault().post(OpenUnitTestEvent(unit.id))
    }
}
