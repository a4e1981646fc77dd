package app.language.learning.presentation.events

import app.core.Screen

/**
 * finishAfter tells the receiver whether to close itself after navigating.
 */
data class NavigateToScreenEvent(val screen: Screen, val finishAfter: Boolean)
