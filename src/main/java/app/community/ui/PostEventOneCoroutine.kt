package app.community.ui

import android.view.View
import app.events.PositionEvent
import kotlinx.coroutines.CoroutineScope
import x.b.a.c

/**
 * Stateless; view and scope are ignored.
 */
internal class PostEventOneCoroutine : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        // Each invocation passes a new PositionEvent(302) to c.e().a.
        c.e().a(PositionEvent(302))
    }
}
