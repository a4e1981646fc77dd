package app.events

import app.core.Screen

/**
 * finishAfter tells the receiver whether to close itself after opening screen.
 */
data class OpenScreenEvent(val screen: Screen, val finishAfter: Boolean)
