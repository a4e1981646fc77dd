/*
 * Posts a new DismissEvent on the default EventBus whenever run; the companion exposes one shared
 * instance for reuse.
 */
package app.community.ui

import app.events.DismissEvent
import org.greenrobot.eventbus.EventBus

internal class EventPostRunnable : Runnable {
    companion object {
        val instance = EventPostRunnable()
    }

    override fun run() {
        EventBus.getDefault().post(DismissEvent())
    }
}
