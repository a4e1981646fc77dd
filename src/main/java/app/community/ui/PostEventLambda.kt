/*
 * Posts a ToastEvent with eventName on the default EventBus each time it is invoked, and the scope
 * and view arguments are not used.
 */
package app.community.ui

import android.view.View
import app.events.ToastEvent
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

class SharePostEventLambda(val eventName: String) : suspend CoroutineScope.(View) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View) {

        EventBus.getDefault().post(
            ToastEvent(
                eventName
            )
        )
    }
}
