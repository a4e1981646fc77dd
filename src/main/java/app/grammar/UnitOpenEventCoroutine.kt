package app.grammar

import android.view.View
import app.events.OpenUnitTestEvent
import com.talveren.app.domain.entities.course.Unit
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

/**
 * Builds an OpenUnitTestEvent from the unit's id alone and hands it to EventBus.getDefault().post.
 */
internal suspend fun openUnitTestEvent(scope: CoroutineScope, v: View?, item: Unit) {
    EventBus.getDefault().post(OpenUnitTestEvent(item.id))
}
