package app.ui.events

import app.core.Screen

/**
 * finishActivity tells the receiver whether to close itself after navigating.
 */
data class NavigateEvent(val screen: Screen, val finishActivity: Boolean)
