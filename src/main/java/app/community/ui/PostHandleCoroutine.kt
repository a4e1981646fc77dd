package app.community.ui

import android.view.View
import app.events.RefreshEvent
import kotlinx.coroutines.CoroutineScope
import x.b.a.c

internal class PostHandleCoroutine : suspend (CoroutineScope, View, Boolean) -> Unit {
    /**
     * Runs on every focus change, whether focus was gained or lost.
     */
    override suspend fun invoke(scope: CoroutineScope, v: View, hasFocus: Boolean) {
        c.e().a(RefreshEvent())
    }
}
