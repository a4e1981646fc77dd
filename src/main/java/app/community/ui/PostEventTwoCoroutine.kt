/*
 * Suspend click handler, the counterpart of PostEventOneCoroutine with a different position code;
 * it reads neither of its arguments.
 */
package app.community.ui

import android.view.View
import app.events.PositionEvent
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

internal class PostEventTwoCoroutine : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        // Each invocation passes a new PositionEvent(101) to EventBus.getDefault().post.
        EventBus.getDefault().post(PositionEvent(101))
    }
}
