/*
 * Implements a suspend click handler with a CoroutineScope receiver and the tapped View; each tap
 * posts a ToastEvent carrying the poll image's url to the default EventBus.
 */
package app.community.ui

import android.view.View
import app.events.ToastEvent
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

/**
 * A click on the image of a poll post: the screen opens the image full size (ToastEvent).
 */
class PollImageClick(private val imageUrl: String) : suspend CoroutineScope.(View) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View) {
        EventBus.getDefault().post(ToastEvent(imageUrl))
    }
}
