/*
 * Suspend click handler that posts a ToastEvent carrying the message fixed at construction; its
 * scope and view are ignored.
 */
package app.community.ui

import android.view.View
import app.events.ToastEvent
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

internal class ShowMessageCoroutine(private val message: String) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        EventBus.getDefault().post(ToastEvent(message))
    }
}
