/*
 * Each call posts a ToastEvent carrying eventName on the default EventBus, ignoring both the
 * coroutine scope and the clicked view it receives.
 */
package app.community.ui

import android.view.View
import app.events.ToastEvent
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

class ClickEventLambda(val eventName: String) : suspend CoroutineScope.(View) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View) {
        EventBus.getDefault().post(
            ToastEvent(
                eventName

            )
        )
    }
}
