package app.community.ui

import app.events.DismissEvent
import x.b.a.c

internal class EventPostRunnable : Runnable {
    companion object {
        /**
         * Shared instance; run() keeps no state, so reuse is harmless.
         */
        val instance = EventPostRunnable()
    }

    override fun run() {
        // A new DismissEvent is built on every run.
        c.e().a(DismissEvent())
    }
}
