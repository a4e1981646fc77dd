/*
 * Suspend focus-change handler that posts a RefreshEvent on the default EventBus for every focus
 * change, gained or lost, because hasFocus is ignored.
 */
package app.community.ui

import android.view.View
import app.events.RefreshEvent
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

internal class PostHandleCoroutine : suspend (CoroutineScope, View, Boolean) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, v: View, hasFocus: Boolean) {
        EventBus.getDefault().post(RefreshEvent())
    }
}
